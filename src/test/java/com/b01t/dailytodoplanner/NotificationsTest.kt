/*
 * Robolectric tests of the app's three kinds of notification: task reminders, the engagement
 * notice, and push messages. Each test drives a real worker or the FCM service, then reads what
 * was posted through the shadow NotificationManager. runReminder stores a task, enqueues
 * WorkerSeconds under the task's tag and waits for it to succeed. reminders then reads every
 * request under that tag, including the follow-up that the worker enqueues for repeating tasks.
 * Setting REMOVE_ADS_KEY in AppPref is the switch that silences the engagement and push paths.
 */
package com.b01t.dailytodoplanner

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkSpec
import com.b01t.dailytodoplanner.activities.PreviewTaskActivity
import com.b01t.dailytodoplanner.activities.SplashActivity
import com.b01t.dailytodoplanner.datalayers.database.TaskDatabase
import com.b01t.dailytodoplanner.datalayers.database.TaskDetailsModel
import com.b01t.dailytodoplanner.notification.push.service.FCMIntentService
import com.b01t.dailytodoplanner.notification.workmanager.NotificationWorkManager
import com.b01t.dailytodoplanner.worker.WorkerSeconds
import com.common.module.storage.AppPref
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import dialogs.DateFormatUtils
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlin.math.abs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationsTest {

    /**
     * Runs both before and after, so singletons left by an earlier test class cannot leak in and
     * this test's cannot leak out.
     */
    @Before @After
    fun reset() = TestSupport.resetSingletons()

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A getter rather than a stored value, so every read asks the current test's Application for
     * the list of notifications posted so far.
     */
    private val notifications get() =
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    /**
     * Polls up to 1500 times with a 20 ms sleep, so about 30 seconds plus looper time, and throws
     * AssertionError when the time runs out. It drains the main looper on every round, so work the
     * worker posts to the main thread actually runs.
     */
    private fun waitUntil(condition: () -> Boolean) {
        repeat(1500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /**
     * savedIntent gives the intent that the notification's PendingIntent would launch when tapped,
     * without firing it.
     */
    private fun openedBy(notification: Notification): Intent = shadowOf(notification.contentIntent).savedIntent

    /** Saves a task and enqueues its reminder as AddTaskActivity.scheduleReminder does, due now. */
    private fun runReminder(repeat: String): Int {
        // date and time are both now, and the request below sets no initial delay, so the reminder
        // fires at once.
        val date = System.currentTimeMillis()
        val id = TaskDatabase.getInstance(app).taskDetailDao().insert(TaskDetailsModel(name = "Task $repeat",
            categoryMode = "Home", repeat = repeat, date = date, time = date, statusOfTask = 0,
            idOfRepeatCompletedTask = 0, categoryBackgroundColor = "#4CAF50")).toInt()
        val data = Data.Builder().putString("TaskTitle", "Task $repeat").putLong("TaskTime", date)
            .putString("TaskRepeat", repeat).putInt("TaskId", id).putString("TaskName", "Task $repeat").build()
        // The tag is the tag string plus the task id, so reminders(id) finds both this run and the
        // follow-up the worker enqueues for the next period.
        val tag = app.getString(R.string.tag) + id
        WorkManager.getInstance(app).enqueue(OneTimeWorkRequest.Builder(WorkerSeconds::class.java)
            .addTag(tag).setInputData(data).build())
        // The check uses any rather than single, because after success the same tag also holds the
        // ENQUEUED follow-up request.
        waitUntil { WorkManager.getInstance(app).getWorkInfosByTag(tag).get().any { it.state == WorkInfo.State.SUCCEEDED } }
        return id
    }

    private fun reminders(id: Int) = WorkManager.getInstance(app).getWorkInfosByTag(app.getString(R.string.tag) + id).get()

    @Test
    fun weeklyReminderPostsItsNotificationAndEnqueuesTheNextOne() {
        val id = runReminder("Weekly")
        // single() fails if the worker posted no notification or more than one.
        val notification = notifications.single()
        assertEquals("WORK_MANAGER_CHANNEL_ID", notification.channelId)
        assertEquals("Task Weekly", notification.extras.getString(Notification.EXTRA_TITLE))
        val task = TaskDatabase.getInstance(app).taskDetailDao().getTaskDetailsFromId(id)!!
        assertEquals(DateFormatUtils.formatDate(task.date), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        val opens = openedBy(notification)
        assertEquals(PreviewTaskActivity::class.java.name, opens.component?.className)
        assertTrue(opens.getBooleanExtra("isComeFromNotification", false))
        // The JSON the reminder passes must rebuild the exact row read back from the database,
        // generated taskId included.
        assertEquals(task, Gson().fromJson(opens.getStringExtra("jsonTaskDetails"), TaskDetailsModel::class.java))
        val preview = Robolectric.buildActivity(PreviewTaskActivity::class.java, opens).setup().get()
        assertEquals(View.VISIBLE, preview.viewBinding.belowCompleteInComplete.visibility)
        // A weekly task leaves exactly one future reminder queued.
        assertEquals(1, reminders(id).count { it.state == WorkInfo.State.ENQUEUED })
    }

    @Test
    fun eachRepeatEnqueuesOnePeriodAheadAndNoneEnds() {
        // Maps each repeat value to the Calendar field advanced by one period, so Weekly expects a
        // due time one WEEK_OF_YEAR from now.
        val expected = mapOf("Daily" to Calendar.DAY_OF_MONTH, "Weekly" to Calendar.WEEK_OF_YEAR, "Monthly" to Calendar.MONTH, "Yearly" to Calendar.YEAR)
        for ((repeat, field) in expected) {
            val id = runReminder(repeat)
            val next = reminders(id).single { it.state == WorkInfo.State.ENQUEUED }
            var spec: WorkSpec? = null
            // The WorkSpec is read on a separate thread because Room rejects queries on the main
            // thread, which is where Robolectric runs the test.
            thread { spec = WorkManagerImpl.getInstance(app).workDatabase.workSpecDao().getWorkSpec(next.id.toString()) }.join()
            val due = Calendar.getInstance().apply { add(field, 1) }.timeInMillis
            // now + initialDelay approximates when the follow-up fires. For Daily that is about
            // now + 86,400,000 ms, and it must land within one minute of the Calendar result.
            assertTrue(repeat, abs(System.currentTimeMillis() + spec!!.initialDelay - due) < TimeUnit.MINUTES.toMillis(1))
            assertEquals(repeat, spec!!.input.getString("TaskRepeat"))
        }
        // A task whose repeat is the none string gets its notification but no follow-up.
        val none = runReminder(app.getString(R.string.none))
        assertEquals(0, reminders(none).count { it.state == WorkInfo.State.ENQUEUED })
        // Each reminder got its own notification.
        assertEquals(5, notifications.size)
    }

    /** The worker MainActivity schedules a day ahead, run now (Robolectric cannot move WorkManager's clock). */
    private fun runEngagementWork() {
        // No delay is set, so the engagement worker runs at once.
        val request = OneTimeWorkRequest.Builder(NotificationWorkManager::class.java).build()
        WorkManager.getInstance(app).enqueue(request)
        waitUntil { WorkManager.getInstance(app).getWorkInfoById(request.id).get().state == WorkInfo.State.SUCCEEDED }
    }

    @Test
    fun engagementNotificationOpensTheAppUnlessAdsRemoved() {
        runEngagementWork()
        val notification = notifications.single()
        assertEquals(app.packageName + "ANDROID", notification.channelId)
        assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(app.getString(R.string.notification_description), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(SplashActivity::class.java.name, openedBy(notification).component?.className)

        // With ads removed the worker still succeeds but posts nothing, so the count below stays
        // at the first notification.
        AppPref.instance.setValue("REMOVE_ADS_KEY", true)
        runEngagementWork()
        assertEquals(1, notifications.size)
    }

    @Test
    fun pushWithNotificationPostsOnPushChannelDataOnlyOrAdsRemovedPostNothing() {
        val service = Robolectric.buildService(FCMIntentService::class.java).create().get()
        // A data-only message, with no notification title or body, posts nothing.
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("offer", "1") }))
        assertEquals(0, notifications.size)
        // These keys are the ones RemoteMessage reads as the notification's title and body.
        val push = Bundle().apply {
            putString("gcm.notification.title", "New feature")
            putString("gcm.notification.body", "Try it now")
            putString("gcm.n.e", "1")
        }
        service.onMessageReceived(RemoteMessage(push))
        val notification = notifications.single()
        assertEquals(app.packageName + "PUSH", notification.channelId)
        assertEquals("New feature", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Try it now", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(SplashActivity::class.java.name, openedBy(notification).component?.className)

        AppPref.instance.setValue("REMOVE_ADS_KEY", true)
        (app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
        // cancelAll just above cleared the earlier notification, so a count of zero shows that
        // this message, sent with ads removed, posted nothing.
        service.onMessageReceived(RemoteMessage(push))
        assertEquals(0, notifications.size)
    }
}
