/*
 * Exercises the month calendar's task list and date grid, and the yearly picker it opens, against
 * tasks written straight into the DAO. Dates are built relative to the current month, so the
 * expected values are derived from the same helpers and hold in any month. open() waits for the
 * loader to hide before tests read the list. Rows and grid cells are read by binding adapter view
 * holders by hand into a throwaway RecyclerView rather than through layout. Activity results
 * travel between screens only when the test hands them over through the shadows.
 */
package com.b01t.dailytodoplanner

import adapter.CalendarPagerAdapter
import adapter.DateGridAdapter
import adapter.TaskListAdapter
import adapter.YearlyMonthAdapter
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.b01t.dailytodoplanner.activities.AddTaskActivity
import com.b01t.dailytodoplanner.activities.CustomCalendarActivity
import com.b01t.dailytodoplanner.activities.YearlyCalendarActivity
import com.b01t.dailytodoplanner.datalayers.database.TaskDatabase
import com.b01t.dailytodoplanner.datalayers.database.TaskDetailsModel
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

/** The month/day calendar and the yearly calendar it opens. */
@RunWith(RobolectricTestRunner::class)
class CalendarTest {

    @Before @After
    fun reset() = TestSupport.resetSingletons()

    private val dao by lazy { TaskDatabase.getInstance(RuntimeEnvironment.getApplication()).taskDetailDao() }
    private val dmy = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
    private val monthName = SimpleDateFormat("MMM yyyy", Locale.getDefault())
    /**
     * The colour expected on a date cell that is not the selected day.
     */
    private val plain by lazy { RuntimeEnvironment.getApplication().getColor(R.color.text_color) }

    /** Day [day] (may be out of range: it rolls) of the month [monthShift] months from now, at [hour]:00. */
    private fun at(day: Int, hour: Int, monthShift: Int = 0): Calendar = Calendar.getInstance().apply {
        set(Calendar.DAY_OF_MONTH, 1); add(Calendar.MONTH, monthShift); add(Calendar.DAY_OF_MONTH, day - 1)
        set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }

    /**
     * Stores a task whose date and time are the same instant. Status 1 with a parent id marks the
     * completed copy of a repeating task. The row id is returned as an Int so it can serve as that
     * parent.
     */
    private fun task(name: String, repeat: String, c: Calendar, status: Int = 0, parent: Int = 0) =
        dao.insert(TaskDetailsModel(name = name, categoryMode = "Home", repeat = repeat, date = c.timeInMillis,
            time = c.timeInMillis, statusOfTask = status, idOfRepeatCompletedTask = parent,
            categoryBackgroundColor = "#4CAF50")).toInt()

    /**
     * Runs everything already queued on the main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls with real sleeps so work on other threads can finish, idling in between so anything it
     * posts to the main looper is delivered. It fails after 30 seconds instead of hanging.
     */
    private fun waitFor(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle()
            Thread.sleep(20)
        }
    }

    /**
     * Creates and binds a holder directly, with no layout pass, and always uses view type 0. Month
     * grids pass 7 columns for the parent's grid manager.
     */
    private fun <VH : RecyclerView.ViewHolder> bound(a: RecyclerView.Adapter<VH>, position: Int, columns: Int = 1): VH {
        val parent = RecyclerView(RuntimeEnvironment.getApplication()).apply { layoutManager = GridLayoutManager(context, columns) }
        return a.createViewHolder(parent, 0).also { a.bindViewHolder(it, position) }
    }

    /**
     * A month grid's cell bound to today (selected: white text), then reused for another day of the
     * month: the colour of its date text then.
     */
    private fun <VH : RecyclerView.ViewHolder> reusedTodayColour(a: RecyclerView.Adapter<VH>, text: (VH) -> TextView): Int {
        // The number of blank cells before the 1st. For example, a month whose 1st is a Wednesday
        // (DAY_OF_WEEK 4) has 3, so its 10th sits at position 3 + 10 - 1 = 12.
        val first = at(1, 0).get(Calendar.DAY_OF_WEEK) - 1
        val today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        val cell = bound(a, first + today - 1, 7)
        assertEquals(Color.WHITE, text(cell).currentTextColor)
        // Rebinds the same holder to the 2nd if today is the 1st, otherwise to the 1st. A reused
        // cell must therefore drop the white it had as the selected day.
        a.bindViewHolder(cell, first + (if (today == 1) 2 else 1) - 1)
        return text(cell).currentTextColor
    }

    /** The rows a task list shows: name, date, and "done" for a completed task. */
    private fun rows(rv: RecyclerView): List<String> {
        val a = rv.adapter as TaskListAdapter
        return (0 until a.itemCount).map { p ->
            val h = bound(a, p)
            // A completed task's row has no action icon, which is how it is tagged done. The date
            // is the last space-separated word of the time/date text.
            val done = if (h.binding.actionIcon.visibility == View.VISIBLE) "" else " done"
            "${h.binding.taskName.text} ${h.binding.timeDateText.text.split(" ").last()}$done"
        }
    }

    private fun open(): CustomCalendarActivity {
        val act = Robolectric.buildActivity(CustomCalendarActivity::class.java).setup().get()
        // Tests read only after the loading indicator goes, so they see the loaded month.
        waitFor { act.viewBinding.pbLoaderForLoading.visibility == View.GONE }
        return act
    }

    @Test
    fun monthPageHoldsOneTimeAndRepeatingTasks() {
        // A weekly task started a week before this month and done on the 8th; a one-time task on the 15th.
        val weekly = task("Weekly", "Weekly", at(-6, 10))
        // at(-6, 10) is 1 + (-7) days, seven days before the 1st, so the series falls on the 1st,
        // 8th, 15th, 22nd and 29th. The 8th's occurrence is replaced by a completed copy whose
        // parent is the series.
        task("Weekly", "Weekly", at(8, 10), status = 1, parent = weekly)
        task("Once", "None", at(15, 9))
        val b = open().viewBinding
        // The header names the current month.
        assertEquals(monthName.format(at(1, 0).time), b.tvMonthName.text)

        // Expected rows walk days 1, 8, 15, 22 and 29, the last only if the month has it. The 15th
        // lists the one-time task before the weekly one.
        val expected = (1..at(1, 0).getActualMaximum(Calendar.DAY_OF_MONTH) step 7).flatMap { d ->
            val date = dmy.format(at(d, 0).time)
            when (d) {
                8 -> listOf("Weekly $date done")
                15 -> listOf("Once $date", "Weekly $date")
                else -> listOf("Weekly $date")
            }
        }
        assertEquals(expected, rows(b.rvShowTask))
        // The pager keeps one date adapter per page position, and the current one is the month on
        // screen.
        val dates = (b.vpCalenderSwipping.adapter as CalendarPagerAdapter).dateAdapters[b.vpCalenderSwipping.currentItem]!!
        // Cell position for day d is the leading blank count plus d - 1.
        val cell = { d: Int -> bound(dates, at(1, 0).get(Calendar.DAY_OF_WEEK) - 1 + d - 1, 7) }
        // The 22nd has only the weekly occurrence, so its dot shows only while the series exists.
        assertEquals(View.VISIBLE, cell(22).binding.ivTaskDot.visibility)
        assertEquals(plain, reusedTodayColour(dates) { it.binding.tvCalenderDate })

        // Deleting the weekly task from its row drops every occurrence; its completed copy stays.
        bound(b.rvShowTask.adapter as TaskListAdapter, 0).binding.deleteButton.performClick()
        // Row 0 was the series' occurrence on the 1st.
        val the15th = dmy.format(at(15, 0).time)
        assertEquals(listOf("Weekly ${dmy.format(at(8, 0).time)} done", "Once $the15th"), rows(b.rvShowTask))
        assertEquals(View.GONE, cell(22).binding.ivTaskDot.visibility)

        // Tapping the 15th shows that day's tasks.
        cell(15).itemView.performClick()
        // Tapping a day narrows the list to that day alone.
        assertEquals(listOf("Once $the15th"), rows(b.rvShowTask))
    }

    @Test
    fun addedRepeatingTaskOpensOnItsOwnMonth() {
        // The last day of a month whose next month's grid starts with it (the 1st is not a Sunday).
        var shift = 0
        // Moves forward until the month after shift does not start on a Sunday, so its grid has at
        // least one leading cell.
        while (at(1, 0, shift + 1).get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) shift++
        val act = open()
        act.viewBinding.ivAddNewTask.performClick()
        val add = shadowOf(act).nextStartedActivity
        assertEquals(AddTaskActivity::class.java.name, add.component?.className)
        // Day 0 of month shift + 1 rolls back to the last day of month shift, e.g. 30 April when
        // shift + 1 lands on May. The id is handed back as the add screen would hand it.
        val id = task("Weekly", "Weekly", at(0, 10, shift + 1))
        // The result reuses the started intent with the new id added.
        shadowOf(act).receiveResult(add, Activity.RESULT_OK, Intent(add).putExtra("addTaskId", id))
        idle()
        // The calendar opens on the task's own month, not on the next month whose grid also shows
        // that day.
        assertEquals(monthName.format(at(1, 0, shift).time), act.viewBinding.tvMonthName.text)
    }

    @Test
    fun yearlyCalendarReturnsThePickedMonth() {
        // Goes back the current month index plus 12 months from the 1st, landing on 1 January of
        // last year. In May (index 4), for example, the shift is -16.
        task("Old", "None", at(1, 10, -12 - at(1, 0).get(Calendar.MONTH)))
        task("Now", "None", at(15, 10))
        val cal = open()
        assertTrue(cal.viewBinding.tbCustomMain.yearlyCalendar.isShown)
        cal.viewBinding.tbCustomMain.yearlyCalendar.performClick()
        val started = shadowOf(cal).nextStartedActivity
        val yearly = Robolectric.buildActivity(YearlyCalendarActivity::class.java, started).setup().get()
        val y = yearly.viewBinding
        waitFor { y.loadingProgress.visibility == View.GONE }
        val vp = y.vpYearlyCalenderSwipping
        val year = at(1, 0).get(Calendar.YEAR)
        // The test expects three yearly pages, opening on the middle one, this year.
        assertEquals(3, vp.adapter!!.count)
        assertEquals(1, vp.currentItem)
        assertEquals("$year", y.tbCustomMain.monthNameForYearlyCalendar.text.toString())

        // Pager children are not kept in position order, so the current page is found as the child
        // whose left edge is currentItem times the pager width.
        val page = { (0 until vp.childCount).map { vp.getChildAt(it) }.first { it.left == vp.currentItem * vp.width } }
        val months = { page().findViewById<RecyclerView>(R.id.rvTwelveMonth).adapter as YearlyMonthAdapter }
        // This month's grid marks the 15th.
        val grid = bound(months(), at(1, 0).get(Calendar.MONTH)).binding.gridRecyclerView.adapter as DateGridAdapter
        // The leading blank count plus 14 is the 15th.
        val cell = bound(grid, at(1, 0).get(Calendar.DAY_OF_WEEK) - 1 + 14, 7).binding
        assertEquals("15", cell.tvCalenderDate.text.toString())
        assertEquals(View.VISIBLE, cell.ivTaskDot.visibility)
        assertEquals(plain, reusedTodayColour(grid) { it.binding.tvCalenderDate })

        y.tbCustomMain.nextButtonForYearlyCalendar.performClick()
        idle()
        assertEquals("${year + 1}", y.tbCustomMain.monthNameForYearlyCalendar.text.toString())
        // The next button hides on next year's page, which is the last.
        assertEquals(View.GONE, y.tbCustomMain.nextButtonForYearlyCalendar.visibility)
        // March of next year goes back to the calendar, which opens on it.
        bound(months(), 2).itemView.performClick()
        // Tapping index 2 (March) finishes the yearly screen with RESULT_OK. Its result intent is
        // passed to the calendar by hand.
        assertEquals(Activity.RESULT_OK, shadowOf(yearly).resultCode)
        shadowOf(cal).receiveResult(started, Activity.RESULT_OK, shadowOf(yearly).resultIntent)
        idle()
        assertEquals(monthName.format(at(1, 0).apply { set(year + 1, Calendar.MARCH, 1) }.time), cal.viewBinding.tvMonthName.text)
    }
}
