package com.b01t.dailytodoplanner.notification.push.service

import android.content.Intent
import com.b01t.dailytodoplanner.activities.SplashActivity
import com.b01t.dailytodoplanner.application.BaseApplication
import dialogs.ToolbarHelper
import com.common.module.storage.AppPref
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.util.Date
import java.util.Random

class FCMIntentService : FirebaseMessagingService() {

    private var channelId: String? = null

    private var NOTIFICATION_ID = -1


    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }

    private fun sendOtherNotification(messages: RemoteMessage) {
        // Data-only messages carry no notification payload and produce nothing.
        if (messages.notification == null)
            return
        val title = messages.notification?.title
        val body = messages.notification?.body
        val intent: Intent?
        var a = false
        // Any failure in shouldOpenActivity, including class-loading errors, defaults to opening
        // SplashActivity.
        try {
            a = BaseApplication.shouldOpenActivity()
        } catch (e: ExceptionInInitializerError) {
            e.printStackTrace()
            a = true
        } catch (e: Exception) {
            e.printStackTrace()
            a = true
        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
            a = true
        }
        intent = if (a) {
            Intent(applicationContext, SplashActivity::class.java)
        } else {
            Intent()
        }
        val statusRemoveAds = AppPref.instance.sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)
        if (!statusRemoveAds) {
            // Shown only when channelId, title and body are all non-null.
            channelId?.let {
                title?.let { it1 ->
                    body?.let { it2 ->
                        ToolbarHelper.showNotification(this@FCMIntentService, it, NOTIFICATION_ID, it1, it2, intent)
                    }
                }
            }
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // Set before sendOtherNotification, which reads channelId and shows nothing while it is
        // null.
        channelId = packageName + "PUSH"
        // Epoch seconds modulo Int.MAX_VALUE always fits an Int; the fallback gives 10..9008.
        NOTIFICATION_ID = try {
            (Date().time / 1000L % Int.MAX_VALUE).toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            Random().nextInt(8999) + 10
        }
        sendOtherNotification(message)
    }
}
