/*
 * Follows one edit of a stored weekly task from its preview screen through the add/edit screen and
 * back, then checks the database, the attachment files and the scheduled work. Setup stores two
 * categories, a task at 9:00 tomorrow in Office, two real files under filesDir/attachments, and a
 * one-hour WorkManager request tagged "tag" plus the id. The preview receives the task as JSON,
 * and the edit screen is built from the intent the preview starts. Results move back by hand
 * through the shadows, so the id's trip from the edit screen, through the preview, to the next
 * screen can be checked.
 */
package com.b01t.dailytodoplanner

import android.app.Activity
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.b01t.dailytodoplanner.activities.AddTaskActivity
import com.b01t.dailytodoplanner.activities.PreviewTaskActivity
import com.b01t.dailytodoplanner.datalayers.database.AttachmentDocumentModel
import com.b01t.dailytodoplanner.datalayers.database.CategoryModel
import com.b01t.dailytodoplanner.datalayers.database.TaskDatabase
import com.b01t.dailytodoplanner.datalayers.database.TaskDetailsModel
import com.b01t.dailytodoplanner.worker.WorkerSeconds
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.Calendar
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class EditTaskTest {

    @Before @After
    fun reset() = TestSupport.resetSingletons()

    private val ctx get() = RuntimeEnvironment.getApplication()
    private val dao get() = TaskDatabase.getInstance(ctx).taskDetailDao()

    @Test
    fun editFromPreviewUpdatesTheTaskFilesAndReminder() {
        dao.insertCategory(CategoryModel(categoryName = "Home", categoryBackgroundColor = "#4CAF50"))
        dao.insertCategory(CategoryModel(categoryName = "Office", categoryBackgroundColor = "#F44336"))
        // Tomorrow at exactly 09:00:00.000.
        val tomorrow9 = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_MONTH, 1); set(Calendar.HOUR_OF_DAY, 9); set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
        }
        // Stored with Office's colour, so moving it to Home must change the stored colour too.
        val id = dao.insert(TaskDetailsModel(name = "Gym", categoryMode = "Office", repeat = "Weekly", date = tomorrow9.timeInMillis,
            time = tomorrow9.timeInMillis, statusOfTask = 0, idOfRepeatCompletedTask = 0, categoryBackgroundColor = "#F44336")).toInt()
        // Real files, so the test can see which one saving deletes.
        val files = listOf("1_a.pdf", "2_b.pdf").map { File(ctx.filesDir, "attachments/$it").apply { parentFile!!.mkdirs(); writeText(it) } }
        files.forEach { dao.insertAttachment(AttachmentDocumentModel(0, id, it.path)) }
        val wm = WorkManager.getInstance(ctx)
        // .result.get() blocks until this request is enqueued, so the edit finds it under the
        // task's tag.
        wm.enqueue(OneTimeWorkRequest.Builder(WorkerSeconds::class.java).setInitialDelay(1, TimeUnit.HOURS).addTag("tag$id").build()).result.get()

        val preview = Robolectric.buildActivity(PreviewTaskActivity::class.java, Intent(ctx, PreviewTaskActivity::class.java)
            .putExtra("jsonTaskDetails", Gson().toJson(dao.getTaskDetailsFromId(id)))).setup().get()
        preview.viewBinding.editTask.performClick()
        val editIntent = shadowOf(preview).nextStartedActivity
        val edit = Robolectric.buildActivity(AddTaskActivity::class.java, editIntent).setup().get()
        val b = edit.viewBinding
        assertEquals("Gym", b.taskNameEditText.text.toString())
        assertEquals("Office", b.categoryText.text.toString())
        assertEquals("Weekly", b.selectedRepeatText.text.toString())
        // The stored 9:00 shows in 12-hour form with AM.
        assertEquals("09:00 AM", b.selectedTimeText.text.toString())

        // Remove the first attachment: the file stays until the edit is saved.
        val docs = b.documentRecyclerView
        // Laid out by hand so the holder at position 0 exists.
        docs.measure(0, 0); docs.layout(0, 0, 1000, 2000)
        assertEquals(2, docs.adapter!!.itemCount)
        docs.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.ivDeleteDocFile).performClick()
        // Removal asks for confirmation, and OK drops the row from the list.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvOk).performClick()
        assertEquals(1, docs.adapter!!.itemCount)
        // The file is still on disk because the edit has not been saved.
        assertTrue(files[0].exists())

        b.taskNameEditText.setText("Gym class")
        // Move it to Home: the stored colour follows the category.
        b.categoryText.performClick()
        val categories = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rvCategory)
        categories.measure(0, 0); categories.layout(0, 0, 1000, 2000)
        // Position 0 is Home, the first category inserted.
        categories.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        b.clockImage.performClick()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply {
            // Only hour and minute change, so the date stays tomorrow.
            updateTime(11, 15)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        b.toolbarBinding.saveTask.performClick()

        val task = dao.getTaskDetailsFromId(id)!!
        assertEquals("Gym class", task.name)
        assertEquals("Home", task.categoryMode)
        assertEquals("#4CAF50", task.categoryBackgroundColor)
        val stored = Calendar.getInstance().apply { timeInMillis = task.time }
        // Same day as before, with the new time of day.
        assertEquals(tomorrow9.get(Calendar.DAY_OF_YEAR), stored.get(Calendar.DAY_OF_YEAR))
        assertEquals(11, stored.get(Calendar.HOUR_OF_DAY))
        assertEquals(15, stored.get(Calendar.MINUTE))
        // Only the second attachment stays linked, and only the first file is deleted from disk.
        assertEquals(listOf(files[1].path), dao.getAttachDocOfTask(id).map { it.path })
        assertFalse(files[0].exists())
        assertTrue(files[1].exists())
        // Saving cancels the earlier request and enqueues exactly one new request under the same
        // tag.
        val states = wm.getWorkInfosByTag("tag$id").get().map { it.state }
        assertEquals(1, states.count { it == WorkInfo.State.ENQUEUED })
        assertEquals(1, states.count { it == WorkInfo.State.CANCELLED })

        // The edit screen returns the id under one key; the preview forwards it under another and
        // finishes.
        assertEquals(id, shadowOf(edit).resultIntent.getIntExtra("editableTaskIdFromAddToPreviewSacreen", 0))
        shadowOf(preview).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).resultIntent)
        assertEquals(id, shadowOf(preview).resultIntent.getIntExtra("editableTaskIdFromPreviewToCustomCalScreen", 0))
        assertTrue(preview.isFinishing)
    }
}
