package com.b01t.dailytodoplanner

import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.b01t.dailytodoplanner.activities.PreviewTaskActivity
import com.b01t.dailytodoplanner.activities.TodoListActivity
import com.b01t.dailytodoplanner.datalayers.database.TaskDatabase
import com.b01t.dailytodoplanner.datalayers.database.TaskDetailsModel
import com.b01t.dailytodoplanner.worker.WorkerSeconds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TodoListTest {

    @Before @After
    fun reset() = TestSupport.resetSingletons()

    private val ctx get() = RuntimeEnvironment.getApplication()
    private val dao get() = TaskDatabase.getInstance(ctx).taskDetailDao()

    /**
     * A fixed date keeps row contents independent of the clock.
     */
    private fun storeTask(name: String) = dao.insert(
        TaskDetailsModel(name = name, categoryMode = "Home", repeat = "None", date = 1_700_000_000_000,
            time = 1_700_000_000_000, statusOfTask = 0, idOfRepeatCompletedTask = 0, categoryBackgroundColor = "#FF9D2C")
    ).toInt()

    private fun openList(restarted: Boolean = false): Pair<TodoListActivity, RecyclerView> {
        val controller = Robolectric.buildActivity(TodoListActivity::class.java).setup()
        // recreate() destroys and rebuilds the activity, checking that a restarted screen still
        // loads and deletes its tasks.
        val activity = (if (restarted) controller.recreate() else controller).get()
        // Idling runs list loading that was posted to the main thread before the layout pass
        // below.
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.rvTodoListTasks)
        // Without a measure and layout pass, Robolectric creates no view holders and
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        return activity to list
    }

    /** The first row's name is shown with room between the status icon and the share / selection icon. */
    private fun assertNameLaidOut(list: RecyclerView, name: String) {
        // Laid out again because entering selection rebinds the rows.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val shown = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.widget.TextView>(R.id.tvTaskName)
        // A positive width shows the icons on either side did not squeeze the name away.
        assertTrue(shown.width > 0)
        assertEquals(name, shown.text.toString())
    }

    @Test
    fun selectedTaskIsDeletedWithItsReminder() {
        val first = storeTask("Buy milk")
        storeTask("Call mom")
        // The one-hour delay keeps this work ENQUEUED, so cancellation can be observed. It is
        // tagged with "tag" plus the task id, which the CANCELLED check below shows the delete
        // path targets.
        val work = OneTimeWorkRequest.Builder(WorkerSeconds::class.java).setInitialDelay(1, TimeUnit.HOURS)
            .addTag("tag$first").build()
        // result.get() waits until the request is stored before the list opens.
        WorkManager.getInstance(ctx).enqueue(work).result.get()

        val (activity, list) = openList()
        assertEquals(2, list.adapter!!.itemCount)
        assertNameLaidOut(list, "Buy milk")
        // A long click starts selection with the first row chosen.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        assertNameLaidOut(list, "Buy milk")
        activity.findViewById<android.view.View>(R.id.ivDelete).performClick()

        assertEquals(1, list.adapter!!.itemCount)
        assertEquals(listOf("Call mom"), dao.getAllTaskDetails().map { it.name })
        // Deleting the task also cancelled its reminder's work.
        assertEquals(WorkInfo.State.CANCELLED, WorkManager.getInstance(ctx).getWorkInfoById(work.id).get()!!.state)
    }

    @Test
    fun restartedScreenShowsAndDeletesItsTasks() {
        storeTask("Buy milk")
        storeTask("Call mom")
        val (activity, list) = openList(restarted = true)
        assertEquals(2, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        activity.findViewById<android.view.View>(R.id.ivDelete).performClick()
        assertEquals(listOf("Call mom"), dao.getAllTaskDetails().map { it.name })
        assertEquals(1, list.adapter!!.itemCount)
    }

    @Test
    fun sharedTextIsThePreviewScreensShareText() {
        storeTask("Buy milk")
        val (activity, list) = openList()
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.ivShareTask).performClick()
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Tapping the row starts the preview, and its intent is fed straight into the built
        // PreviewTaskActivity.
        val preview = Robolectric.buildActivity(PreviewTaskActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        preview.findViewById<android.view.View>(R.id.tvShareTask).performClick()
        val previewShared = shadowOf(preview).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(previewShared.getStringExtra(Intent.EXTRA_TEXT), shared.getStringExtra(Intent.EXTRA_TEXT))
    }
}
