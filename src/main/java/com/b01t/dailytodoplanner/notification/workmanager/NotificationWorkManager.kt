/*
 * Runs as a WorkManager job that posts one fixed reminder, built from the app name and the
 * notification_description string, on the channel packageName + "ANDROID". It is skipped when
 * REMOVE_ADS_KEY is true, and it reports success either way.
 */
package com.b01t.dailytodoplanner.notification.workmanager

import android.content.Context
import android.content.Intent
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.b01t.dailytodoplanner.R
import com.b01t.dailytodoplanner.application.BaseApplication
import dialogs.ToolbarHelper
import com.common.module.storage.AppPref

class NotificationWorkManager(val context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    override fun doWork(): Result {
        val channelId = context.packageName + "ANDROID"
        val intent: Intent = ToolbarHelper.getNotificationIntent(context)
        val title = context.resources.getString(R.string.app_name)
        val message = context.resources.getString(R.string.notification_description)
        val statusRemoveAds = AppPref.instance.sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)
        if (!statusRemoveAds) {
            // The cast requires the application object to be a BaseApplication, which also
            // supplies the notification id.
            ToolbarHelper.showNotification(context, channelId, (applicationContext as BaseApplication).getNotificationId(), title, message, intent)
        }
        return Result.success()
    }

}
