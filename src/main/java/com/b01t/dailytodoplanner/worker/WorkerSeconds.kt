/*
 * Posts a reminder notification for one task and, for repeating tasks, enqueues itself again to
 * fire one period later. The task fields travel in the worker's input Data. doWork builds the
 * notification and attaches the task record, read from TaskDatabase and serialised to JSON, so
 * that PreviewTaskActivity can show it on tap. It then passes the same fields to scheduleWork,
 * which forms a chain of one-time requests that ends as soon as the repeat value matches none of
 * the daily, weekly, monthly or yearly strings.
 */
package com.b01t.dailytodoplanner.worker

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.b01t.dailytodoplanner.R
import com.b01t.dailytodoplanner.activities.PreviewTaskActivity
import com.b01t.dailytodoplanner.application.BaseApplication
import com.b01t.dailytodoplanner.datalayers.database.TaskDatabase
import com.b01t.dailytodoplanner.datalayers.database.TaskDetailsModel
import dialogs.DateFormatUtils
import com.google.gson.Gson
import java.util.Calendar
import java.util.concurrent.TimeUnit

class WorkerSeconds(private val context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {
    /**
     * Enqueues another WorkerSeconds run after the delay, tagged with the R.string.tag text plus
     * the task id. The tag lets all runs for one task be found by that name.
     */
    private fun scheduleWork(
        delay: Long, timeUnit: TimeUnit,
        id: Int,
        title: String?,
        startDate: Long,
        reminder: String?
    ) {
        val tag = context.getString(R.string.tag) + id
        // These keys must match the ones doWork reads. TaskTitle and TaskName both receive the
        // title.
        val data = Data.Builder()
            .putString("TaskTitle", title)
            .putLong("TaskTime", startDate)
            .putString("TaskRepeat", reminder)
            .putInt("TaskId", id)
            .putString("TaskName", title)
            .build()
        val workRequest = OneTimeWorkRequest.Builder(WorkerSeconds::class.java).setInitialDelay(delay, timeUnit)
            .addTag(tag)
            .setInputData(data)
            .build()

        WorkManager.getInstance(context)
            .enqueue(workRequest)
    }

    override fun doWork(): Result {

        if (!isStopped) {
            val title = inputData.getString("TaskTitle")
            // Missing inputs fall back to 0 for the time and the task id, and to null for the
            // strings.
            val startDate = inputData.getLong("TaskTime", 0)
            val reminder = inputData.getString("TaskRepeat")
            val id = inputData.getInt("TaskId", 0)
            val text = inputData.getString("TaskName")
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Notification channels exist only from API 26. Creating the channel on every run with
            // the same id leaves a single channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationChannel: NotificationChannel = NotificationChannel(
                    "WORK_MANAGER_CHANNEL_ID",
                    "Event's notification",
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                notificationManager.createNotificationChannel(notificationChannel)
            }
            val builder = NotificationCompat.Builder(applicationContext, "WORK_MANAGER_CHANNEL_ID")
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setContentTitle(title)
                .setContentText(DateFormatUtils.formatDate(startDate))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_SOUND)
            // As in the push path, any failure while asking BaseApplication counts as "open the
            // app".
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
            val intent: Intent?
            intent = if (shouldOpenApp) {
                Intent(applicationContext, PreviewTaskActivity::class.java)
            } else {
                Intent()
            }

            intent.putExtra("isComeFromNotification", true)
            // If the database or its DAO is null, taskDetails stays null and Gson writes the text
            // "null" as the extra.
            var taskDetails: TaskDetailsModel? = null
            val database = TaskDatabase.getInstance(context)
            if (database != null) {
                taskDetails = database.taskDetailDao()?.getTaskDetailsFromId(id)
            }
            val json = Gson().toJson(taskDetails)
            intent.putExtra("jsonTaskDetails", json)
            // From Android 12 a PendingIntent must state its mutability. Older versions use
            // FLAG_ONE_SHOT, so the tap intent fires only once. The request code comes from
            // getNotificationId.
            val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.getActivity(
                    applicationContext,
                    BaseApplication.getInstance().getNotificationId(),
                    intent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            } else {
                PendingIntent.getActivity(
                    applicationContext,
                    BaseApplication.getInstance().getNotificationId(),
                    intent,
                    PendingIntent.FLAG_ONE_SHOT
                )
            }
            builder.setContentIntent(pendingIntent)
            notificationManager.notify(
                (applicationContext as BaseApplication).getNotificationId(),
                builder.build()
            )
            // Each branch measures the next run from the current moment, not from the stored
            // TaskTime. For example, a daily task running at 09:00 gets a delay of about
            // 86,400,000 ms and a TaskTime of 09:00 the next day. A null title is passed on as the
            // text "null".
            if (reminder == context.getString(R.string.weekly)) {
                val calendar = Calendar.getInstance()
                // Adding one WEEK_OF_MONTH moves the date forward seven days.
                calendar.add(Calendar.WEEK_OF_MONTH, 1)
                scheduleWork(
                    calendar.timeInMillis - System.currentTimeMillis(),
                    TimeUnit.MILLISECONDS, id,
                    title.toString(), calendar.timeInMillis, reminder
                )
            } else if (reminder == context.getString(R.string.monthly)) {
                val calendar = Calendar.getInstance()
                // Calendar clamps the day, so 31 January becomes the last day of February.
                calendar.add(Calendar.MONTH, 1)
                scheduleWork(
                    calendar.timeInMillis - System.currentTimeMillis(),
                    TimeUnit.MILLISECONDS, id,
                    title.toString(), calendar.timeInMillis, reminder
                )
            } else if (reminder == context.getString(R.string.yearly)) {
                val calendar = Calendar.getInstance()
                // From 29 February the date moves to 28 February of the next year.
                calendar.add(Calendar.YEAR, 1)
                scheduleWork(
                    calendar.timeInMillis - System.currentTimeMillis(),
                    TimeUnit.MILLISECONDS, id,
                    title.toString(), calendar.timeInMillis, reminder
                )
            } else if (reminder == context.getString(R.string.daily)) {
                val calendar = Calendar.getInstance()
                calendar.add(Calendar.DAY_OF_MONTH, 1)
                scheduleWork(
                    calendar.timeInMillis - System.currentTimeMillis(),
                    TimeUnit.MILLISECONDS, id,
                    title.toString(), calendar.timeInMillis, reminder
                )
            }
        }

        // The run reports success even when it was stopped before doing anything.
        return Result.success()
    }
}
