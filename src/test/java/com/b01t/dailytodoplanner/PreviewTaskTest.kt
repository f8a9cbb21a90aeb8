/*
 * Robolectric tests of PreviewTaskActivity: the task details it shows, opening an attachment,
 * completing a task and sharing it. store inserts a task and reads it back, so the model carries
 * its generated taskId. open passes the model as JSON, in the same extras a reminder's intent
 * uses. Completing a repeating task keeps the original pending and inserts a completed copy that
 * carries the attachments. A one-off task is marked complete in place.
 */
package com.b01t.dailytodoplanner

import android.app.Activity
import android.content.Intent
import com.b01t.dailytodoplanner.activities.PreviewTaskActivity
import com.b01t.dailytodoplanner.datalayers.database.AttachmentDocumentModel
import com.b01t.dailytodoplanner.datalayers.database.TaskDatabase
import com.b01t.dailytodoplanner.datalayers.database.TaskDetailsModel
import com.google.gson.Gson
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
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class PreviewTaskTest {

    @Before @After
    fun reset() = TestSupport.resetSingletons()

    private val ctx get() = RuntimeEnvironment.getApplication()
    private val dao get() = TaskDatabase.getInstance(ctx).taskDetailDao()

    /**
     * Reading the row back supplies the generated taskId, which the DAO lookups and the preview
     * depend on.
     */
    private fun store(name: String, repeat: String, time: Long): TaskDetailsModel {
        val id = dao.insert(TaskDetailsModel(name = name, categoryMode = "Home", repeat = repeat, date = time, time = time,
            statusOfTask = 0, idOfRepeatCompletedTask = 0, categoryBackgroundColor = "#4CAF50")).toInt()
        return dao.getTaskDetailsFromId(id)!!
    }

    private fun open(task: TaskDetailsModel, fromReminder: Boolean = false) = Robolectric.buildActivity(PreviewTaskActivity::class.java,
        Intent(ctx, PreviewTaskActivity::class.java).putExtra("jsonTaskDetails", Gson().toJson(task))
            .putExtra("isComeFromNotification", fromReminder)).setup().get()

    @Test
    fun completingTasksFromThePreview() {
        // One hour ahead, used for both date and time, so the expected texts format the same
        // millis the screen shows.
        val time = System.currentTimeMillis() + 3_600_000
        val weekly = store("Gym", "Weekly", time)
        // The file sits under filesDir/attachments, so FileProvider can serve it as a content URI.
        val doc = File(ctx.filesDir, "attachments/1_plan.pdf").apply { parentFile!!.mkdirs(); writeText("x") }
        dao.insertAttachment(AttachmentDocumentModel(0, weekly.taskId, doc.path))

        val preview = open(weekly)
        val b = preview.viewBinding
        assertEquals("Gym", b.taskName.text.toString())
        assertEquals("Date: " + SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(time), b.dateOfTask.text.toString())
        // The expected time is uppercased, so it reads like "03 : 15 PM".
        assertEquals("Time: " + SimpleDateFormat("hh : mm a", Locale.getDefault()).format(time).uppercase(), b.timeOfTask.text.toString())
        assertEquals("Repeat: Weekly", b.repeatTypeTask.text.toString())
        // Robolectric does not lay out the RecyclerView by itself. Without this,
        // findViewHolderForAdapterPosition returns null.
        b.showDocument.measure(0, 0); b.showDocument.layout(0, 0, 1000, 1000)
        b.showDocument.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val viewer = shadowOf(preview).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, viewer.action)
        // The attachment leaves as a content URI, never as a file path.
        assertEquals("content", viewer.data!!.scheme)
        assertEquals("application/pdf", viewer.type)

        b.completedTask.performClick()
        // single() fails unless completing the weekly task inserted exactly one new row.
        val copy = dao.getAllTaskDetails().single { it.taskId != weekly.taskId }
        assertEquals(0, dao.getTaskDetailsFromId(weekly.taskId)!!.statusOfTask)
        assertEquals(1, copy.statusOfTask)
        assertEquals(weekly.taskId, copy.idOfRepeatCompletedTask)
        assertEquals(doc.path, dao.getAttachDocOfTask(copy.taskId).single().path)
        val result = shadowOf(preview).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(preview).resultCode)
        // The result carries the copy's id, not the original's.
        assertEquals(copy.taskId, result.getIntExtra("taskIds", 0))
        assertEquals("Weekly", result.getStringExtra("repeatedTask"))
        assertEquals(true, result.getBooleanExtra("isComeFromCompleteTask", false))

        val once = store("Dentist", "None", time)
        open(once).viewBinding.completedTask.performClick()
        assertEquals(1, dao.getTaskDetailsFromId(once.taskId)!!.statusOfTask)
        // Three rows: the weekly original, its completed copy, and Dentist updated in place.
        assertEquals(3, dao.getAllTaskDetails().size)

        // Ticked complete from a reminder, the screen stays and Share says the task is complete.
        val fromReminder = open(store("Call", "None", time), fromReminder = true)
        fromReminder.viewBinding.complete.performClick()
        fromReminder.viewBinding.shareTask.performClick()
        // Share starts a chooser whose EXTRA_INTENT holds the send intent carrying the text.
        val shared = shadowOf(fromReminder).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Status: Complete\n"))
    }
}
