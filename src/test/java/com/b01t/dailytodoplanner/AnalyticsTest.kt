/*
 * Checks AnalyticsActivity under Robolectric. Tasks are seeded through the DAO, and the Completed
 * and Pending tabs are read back as "name date" rows. A pending occurrence is then completed
 * through PreviewTaskActivity and must move between tabs. Rows are bound by hand from each tab's
 * TaskListAdapter, so the checks do not depend on what is on screen. A second test recreates the
 * activity and expects its tasks to appear again.
 */
package com.b01t.dailytodoplanner

import adapter.TaskListAdapter
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.b01t.dailytodoplanner.activities.AnalyticsActivity
import com.b01t.dailytodoplanner.activities.PreviewTaskActivity
import com.b01t.dailytodoplanner.datalayers.database.TaskDatabase
import com.b01t.dailytodoplanner.datalayers.database.TaskDetailsModel
import fragments.AnalyticsFragment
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
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {

    @Before @After
    fun reset() = TestSupport.resetSingletons()

    private val dao by lazy { TaskDatabase.getInstance(RuntimeEnvironment.getApplication()).taskDetailDao() }

    /**
     * n days back at hour:00:00.000; for example, daysAgo(3, 9) is three days ago at 9:00.
     */
    private fun daysAgo(n: Int, hour: Int): Calendar = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_MONTH, -n)
        set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }

    /**
     * The date text of n days ago, in the form that each row ends with.
     */
    private fun day(n: Int) = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(daysAgo(n, 0).time)

    /**
     * date and time both take the calendar's millis.
     */
    private fun task(name: String, repeat: String, c: Calendar, status: Int = 0, color: String = "#4CAF50", attachment: String? = null) =
        dao.insert(TaskDetailsModel(name = name, categoryMode = "Home", repeat = repeat, date = c.timeInMillis,
            time = c.timeInMillis, attachDocName = attachment, statusOfTask = status, idOfRepeatCompletedTask = 0,
            categoryBackgroundColor = color)).toInt()

    private fun waitFor(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun holders(rv: RecyclerView): List<TaskListAdapter.TaskViewHolder> {
        val a = rv.adapter as TaskListAdapter
        // A fresh holder is created and bound for each position, so every row is read whether or
        // not the list has laid it out.
        return (0 until a.itemCount).map { p -> a.createViewHolder(rv, 0).also { a.bindViewHolder(it, p) } }
    }

    /**
     * Each row is the task name plus the last word of the date-time text, which is its date.
     */
    private fun rows(rv: RecyclerView) =
        holders(rv).map { "${it.binding.taskName.text} ${it.binding.timeDateText.text.split(" ").last()}" }

    private fun tab(act: AnalyticsActivity, i: Int): RecyclerView {
        act.viewBinding.tabLayout.getTabAt(i)!!.select()
        // ViewPager2 tags each page fragment "f" plus its item id, for example "f0"; the wait
        // gives the selected page time to be attached.
        val tag = "f" + act.viewBinding.tasksPager.adapter!!.getItemId(i)
        waitFor { act.supportFragmentManager.findFragmentByTag(tag) != null }
        return (act.supportFragmentManager.findFragmentByTag(tag) as AnalyticsFragment).binding.rvTasks
    }

    @Test
    fun completedAndPendingTabsThenCompletingAPendingTask() {
        task("Done", "None", daysAgo(1, 10), status = 1, color = "#2196F3", attachment = "notes.pdf")
        task("Daily", "Daily", daysAgo(3, 9))
        val act = Robolectric.buildActivity(AnalyticsActivity::class.java).setup().get()
        waitFor { act.viewBinding.loadingBar.visibility == View.GONE }
        assertEquals("Completed", act.viewBinding.tabLayout.getTabAt(0)!!.text)
        assertEquals("Pending", act.viewBinding.tabLayout.getTabAt(1)!!.text)
        assertEquals(listOf("Done ${day(1)}"), rows(tab(act, 0)))
        val pending = tab(act, 1)
        // A daily task from three days ago yields one pending row per day through today: 3, 2, 1
        // and 0 days back, so four rows.
        assertEquals(listOf(3, 2, 1, 0).map { "Daily ${day(it)}" }, rows(pending))

        // Yesterday's occurrence, completed in the preview, moves to the Completed tab.
        holders(pending)[2].itemView.performClick()
        val started = shadowOf(act).nextStartedActivity
        assertTrue(started.getBooleanExtra("isComeFromAnalyticScreen", false))
        val preview = Robolectric.buildActivity(PreviewTaskActivity::class.java, started).setup().get()
        preview.viewBinding.completedTask.performClick()
        // The preview's result is handed back as if the preview had just finished.
        shadowOf(act).receiveResult(started, Activity.RESULT_OK, shadowOf(preview).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        // Completing a task switches the screen to the Completed tab.
        assertEquals(0, act.viewBinding.tabLayout.selectedTabPosition)
        // Both tasks are from yesterday; Daily at 9:00 is listed before Done at 10:00.
        assertEquals(listOf("Daily ${day(1)}", "Done ${day(1)}"), rows(tab(act, 0)))
        // Only yesterday's occurrence has left Pending; 3, 2 and 0 days back remain.
        assertEquals(listOf(3, 2, 0).map { "Daily ${day(it)}" }, rows(tab(act, 1)))

        // Each row keeps its own category colour; a row without attachment, reused for the task
        // with one, shows the icon.
        val colour = { h: TaskListAdapter.TaskViewHolder -> (h.binding.categoryText.background as GradientDrawable).color!!.defaultColor }
        // Row 0 is Daily (#4CAF50) and row 1 is Done (#2196F3).
        val (daily, done) = holders(tab(act, 0))
        assertEquals(listOf(Color.parseColor("#4CAF50"), Color.parseColor("#2196F3")), listOf(colour(daily), colour(done)))
        (tab(act, 0).adapter as TaskListAdapter).bindViewHolder(daily, 1)
        assertEquals(View.VISIBLE, daily.binding.attachmentIcon.visibility)
    }

    @Test
    fun restartedScreenShowsItsTasks() {
        task("Done", "None", daysAgo(1, 10), status = 1)
        val controller = Robolectric.buildActivity(AnalyticsActivity::class.java).setup()
        waitFor { controller.get().viewBinding.loadingBar.visibility == View.GONE }
        tab(controller.get(), 0)
        // recreate rebuilds the activity as on a configuration change, after tab 0 already had a
        // fragment.
        val act = controller.recreate().get()
        waitFor { act.viewBinding.loadingBar.visibility == View.GONE }
        assertEquals(listOf("Done ${day(1)}"), rows(tab(act, 0)))
    }
}
