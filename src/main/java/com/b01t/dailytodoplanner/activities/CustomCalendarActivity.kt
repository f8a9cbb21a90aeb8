package com.b01t.dailytodoplanner.activities

import adapter.CalendarPagerAdapter
import android.view.View
import com.b01t.dailytodoplanner.databinding.ActivityCustomCalendarBinding
import com.b01t.dailytodoplanner.datalayers.database.TaskDetailsModel
import base.BaseActivity

class CustomCalendarActivity : BaseActivity<ActivityCustomCalendarBinding>(ActivityCustomCalendarBinding::inflate) {

    // Orders tasks by date; tasks without a date come first
    class TaskDateComparator : Comparator<TaskDetailsModel> {
        override fun compare(taskA: TaskDetailsModel, taskB: TaskDetailsModel): Int {
            // compareValues puts a null date before any non-null one, and two null dates compare
            // equal.
            return compareValues(taskA.date, taskB.date)
        }
    }

    private fun setupCalendar() {
        monthPagerAdapter = CalendarPagerAdapter(this, monthPages)
        // The adapter is set before setCurrentItem, because ViewPager2 ignores the item change
        // while it has no adapter.
        binding.vpCalenderSwipping.adapter = monthPagerAdapter
        binding.vpCalenderSwipping.setCurrentItem(lastMonthIndex)
        val cal = monthPages[lastMonthIndex].cal
        updateMonthLabel(cal, binding.tvMonthName)
        loadPageTasks(lastMonthIndex)
        scrollToCurrentDayFromPage()
        binding.pbLoaderForLoading.visibility = View.GONE
    }

}
