/*
 * Shows an incoming Firebase push message as a local notification, but only while the stored
 * REMOVE_ADS_KEY flag is false. onMessageReceived first stores a channel id and a notification id
 * in fields. It then calls showPushNotification, which reads both fields, so they must be set
 * before that call. Tapping the notification opens SplashActivity, or an empty Intent when the
 * application says no activity should open.
 */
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

    private var notificationId = -1


    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }

    private fun showPushNotification(message: RemoteMessage) {
        // Messages without a notification payload, such as data-only messages, produce nothing.
        if (message.notification == null)
            return
        val title = message.notification?.title
        val body = message.notification?.body
        val intent: Intent?
        val shouldOpenApp = try {
            BaseApplication.shouldOpenActivity()
        } catch (e: ExceptionInInitializerError) {
            e.printStackTrace()
            true
        } catch (e: Exception) {
            e.printStackTrace()
            true
        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
            true
        }
        intent = if (shouldOpenApp) {
            Intent(applicationContext, SplashActivity::class.java)
        } else {
            Intent()
        }
        val statusRemoveAds = AppPref.instance.sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)
        if (!statusRemoveAds) {
            val channel = channelId
            // A missing title or body skips the notification.
            if (channel != null && title != null && body != null) {
                ToolbarHelper.showNotification(this, channel, notificationId, title, body, intent)
            }
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // Set before showPushNotification, which reads channelId and shows nothing while it is
        // null.
        channelId = packageName + "PUSH"
        // This is the seconds since the epoch, kept below Int.MAX_VALUE. For example,
        // 1_700_000_000_000 ms gives 1_700_000_000, which fits unchanged. Messages arriving in the
        // same second share an id. The fallback picks an id from 10 to 9008.
        notificationId = try {
            (Date().time / 1000L % Int.MAX_VALUE).toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            Random().nextInt(8999) + 10
        }
        showPushNotification(message)
    }
}
