package com.b01t.dailytodoplanner

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.b01t.dailytodoplanner.activities.AddTaskActivity
import com.b01t.dailytodoplanner.activities.TodoListActivity
import com.b01t.dailytodoplanner.datalayers.database.CategoryModel
import com.b01t.dailytodoplanner.datalayers.database.TaskDatabase
import com.b01t.dailytodoplanner.datalayers.database.TasksOfDifferentCategoryModel
import dialogs.FileUtils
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

@RunWith(RobolectricTestRunner::class)
class AddTaskTest {

    /**
     * Runs both before and after each test, so each test starts from the reset state and leaves it
     * behind.
     */
    @Before @After
    fun reset() = TestSupport.resetSingletons()

    /**
     * These are getters, not stored values, so each use fetches the database after the latest
     * reset.
     */
    private val ctx get() = RuntimeEnvironment.getApplication()
    private val dao get() = TaskDatabase.getInstance(ctx).taskDetailDao()

    @Test
    fun newTaskIsStoredWithItsColourAttachmentAndReminder() {
        // Inserted Home first and then Office, so the test expects Office at position 1 of the
        // category sheet.
        val homeId = dao.insertCategory(CategoryModel(categoryName = "Home", categoryBackgroundColor = "#4CAF50")).toInt()
        val officeId = dao.insertCategory(CategoryModel(categoryName = "Office", categoryBackgroundColor = "#F44336")).toInt()
        dao.insertTasksOfDifferentCategories(TasksOfDifferentCategoryModel(id = homeId, taskNameOfCat = "Laundry"))
        dao.insertTasksOfDifferentCategories(TasksOfDifferentCategoryModel(id = officeId, taskNameOfCat = "Send report"))
        val activity = Robolectric.buildActivity(AddTaskActivity::class.java,
            Intent(ctx, AddTaskActivity::class.java).putExtra("isFromMain", true)).setup().get()
        val b = activity.viewBinding

        // An empty name is refused on the field and stores nothing.
        b.toolbarBinding.saveTask.performClick()
        assertEquals(activity.getString(R.string.please_enter_task_name), b.taskNameEditText.error.toString())
        assertTrue(dao.getAllTaskDetails().isEmpty())

        // Category sheet: pick Office, then its suggestion fills the name.
        b.categoryText.performClick()
        val sheet = ShadowDialog.getLatestDialog()
        val categories = sheet.findViewById<RecyclerView>(R.id.rvCategory)
        // The sheet's list is measured and laid out by hand so that its view holders exist.
        layout(categories)
        categories.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals("Office", b.categoryText.text.toString())
        val suggestions = sheet.findViewById<RecyclerView>(R.id.rvShowTasksOfCategory)
        layout(suggestions)
        // Only Office's suggestion is listed; Home's "Laundry" is left out.
        assertEquals(1, suggestions.adapter!!.itemCount)
        suggestions.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("Send report", b.taskNameEditText.text.toString())
        assertFalse(sheet.isShowing)

        // Tomorrow at 10:30 through the date and time pickers.
        val when_ = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_MONTH, 1); set(Calendar.HOUR_OF_DAY, 10); set(Calendar.MINUTE, 30)
        }
        b.calendarImage.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            updateDate(when_.get(Calendar.YEAR), when_.get(Calendar.MONTH), when_.get(Calendar.DAY_OF_MONTH))
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        b.clockImage.performClick()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply {
            updateTime(10, 30)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // 10:30 shows as "10 : 30 AM", with spaces around the colon and AM because the hour is
        // below 12.
        assertEquals("10 : 30 AM", b.selectedTimeText.text.toString())

        // Back with a name asks to save; closing that dialog keeps the screen, and attaching still works.
        activity.onBackPressed()
        // cancel acts like back and presses neither button of the save prompt.
        ShadowDialog.getLatestDialog().cancel()
        assertFalse(activity.isFinishing)

        // One attachment through the document picker.
        val picked = File(ctx.filesDir, "picked/report.pdf").apply { parentFile!!.mkdirs(); writeText("pdf body") }
        b.attachImage.performClick()
        // The attach tap started a picker intent, and receiveResult answers it as if the user had
        // chosen the file.
        val chooser = shadowOf(activity).nextStartedActivity
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(FileUtils.getFileUri(ctx, picked.path)))
        // The list updates only after the result comes back, so the test polls instead of
        // asserting at once.
        waitFor { b.documentRecyclerView.adapter!!.itemCount == 1 }

        b.toolbarBinding.saveTask.performClick()

        // single() fails on zero or two tasks, so this also proves the earlier empty save stored
        // nothing.
        val task = dao.getAllTaskDetails().single()
        assertEquals("Send report", task.name)
        assertEquals("Office", task.categoryMode)
        assertEquals("#F44336", task.categoryBackgroundColor)
        assertEquals("None", task.repeat)
        assertEquals(0, task.statusOfTask)
        val stored = Calendar.getInstance().apply { timeInMillis = task.time }
        // Day of year, hour and minute are compared; for example, if today is day 100, tomorrow is
        // stored as day 101.
        assertEquals(when_.get(Calendar.DAY_OF_YEAR), stored.get(Calendar.DAY_OF_YEAR))
        assertEquals(10, stored.get(Calendar.HOUR_OF_DAY))
        assertEquals(30, stored.get(Calendar.MINUTE))
        val copy = File(dao.getAttachDocOfTask(task.taskId).single().path)
        // The copy is named with digits, an underscore and the original name, for example
        // 42_report.pdf.
        assertTrue(copy.name.matches(Regex("\\d+_report\\.pdf")))
        assertEquals("pdf body", copy.readText())
        // Reminder work is tagged "tag" plus the task id, for example "tag7" for task 7, and must
        // still be waiting to run.
        val work = WorkManager.getInstance(ctx).getWorkInfosByTag("tag" + task.taskId).get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(TodoListActivity::class.java.name, next.component!!.className)
        assertTrue(activity.isFinishing)
    }

    /**
     * Forces a measure and a layout into a 1000 × 2000 box, so findViewHolderForAdapterPosition
     * has bound rows to return.
     */
    private fun layout(rv: RecyclerView) {
        rv.measure(0, 0); rv.layout(0, 0, 1000, 2000)
    }

    private fun waitFor(cond: () -> Boolean) {
        // Gives up after 10 seconds; between checks it sleeps 20 ms and runs the main looper's
        // queued work, so posted updates land.
        val deadline = System.currentTimeMillis() + 10_000
        while (!cond()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
