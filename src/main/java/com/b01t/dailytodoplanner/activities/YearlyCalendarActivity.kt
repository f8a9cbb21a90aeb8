/*
 * Builds a yearly calendar screen: a pager of year pages, each holding twelve month grids whose
 * day cells are flagged when a task falls on them. onCreate calls init, which wires the toolbar
 * and clicks, opens the database and loads every task, then starts a background coroutine. The
 * coroutine walks month by month from January, queries that month's tasks, fills a 42-cell grid,
 * marks task days, and slices the flat month list into year pages. Back on the main thread it
 * installs the adapter and sets the year title and arrows, which the page listener then keeps in
 * step. Choosing a month returns it as JSON to the caller and finishes.
 */
package com.b01t.dailytodoplanner.activities

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager

import adapter.YearPagerAdapter

import com.b01t.dailytodoplanner.base.BaseActivity

import com.b01t.dailytodoplanner.R
import app.databinding.ActivityYearlyCalendarBinding
import com.b01t.dailytodoplanner.datalayers.database.TaskDatabase
import com.b01t.dailytodoplanner.datalayers.database.TaskDetailsModel
import com.b01t.dailytodoplanner.datalayers.model.CalendarViewPagerModel
import com.b01t.dailytodoplanner.datalayers.model.CalenderDateModel
import com.b01t.dailytodoplanner.datalayers.model.YearlyCalendarViewPagerModel
import com.b01t.dailytodoplanner.datalayers.serverad.OnAdLoaded
import com.google.gson.Gson

import dialogs.ActivityUtils
import dialogs.ToolbarHelper

import interfaces.MonthClickListener
import interfaces.AdStateListener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.util.Calendar
import java.util.Date

/**
 * The activity is its own click, ad-state and month-click listener, and it is handed to
 * YearPagerAdapter as the context for the pages.
 */
class YearlyCalendarActivity :
    BaseActivity<ActivityYearlyCalendarBinding>(ActivityYearlyCalendarBinding::inflate),
    AdStateListener, OnAdLoaded, View.OnClickListener, MonthClickListener {

    /**
     * Created in init and cancelled in onBackPressed, so init must run before back is pressed or
     * reading this lateinit field throws.
     */
    private lateinit var job: Job

    private var database: TaskDatabase? = null

    /**
     * Cursor that the loader moves through every month; markTaskAvailability also reads its MONTH
     * as "the month being built", so it must not advance until a month is finished.
     */
    private var displayCalendar = Calendar.getInstance()
    /**
     * Never moved here, so each page model gets today's date and year.
     */
    private var selectedCalendar = Calendar.getInstance()
    private var todayCalendar = Calendar.getInstance()
    /**
     * Today's month, passed unchanged into every month page model.
     */
    private var currentMonth = 0
    private var adapter: YearPagerAdapter? = null
    /**
     * Flat list of all built months in order; the year pages are subList views of it, so it must
     * not change size after slicing.
     */
    private var monthPages = ArrayList<CalendarViewPagerModel>()
    /**
     * Every task, scanned for repeating tasks in every month.
     */
    private var allTasks = ArrayList<TaskDetailsModel>()
    /**
     * Replaced with a new query result for each month inside the loader loop.
     */
    private var monthlyTasks = ArrayList<TaskDetailsModel>()
    // Default to showing at least 2 complete years (24 months)
    private var monthsToLoad = 24
    /**
     * Read only for its YEAR, today's year, to label the year pages.
     */
    private var yearCalendar = Calendar.getInstance()
    private val yearPages = ArrayList<YearlyCalendarViewPagerModel>()
    /**
     * Set by the loader when the earliest task is in an earlier year; it decides 36 versus 24
     * months, three versus two pages and the opening page.
     */
    private var hasEarlierYears = false

    /**
     * adLoad below ignores its flag, so ad results do not change this screen.
     */
    override fun getAdStateListener(): AdStateListener = this

    override fun onBackPressed() {
        super.onBackPressed()
        job.cancel()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * The database must be assigned before loadAllTasks and loadThreeYearsData, since both reach
     * the DAO through it.
     */
    private fun init() {
        job = Job()
        ActivityUtils.loadAd(this, binding.rlAds.adContainer)
        setUpClickListeners()
        setUpToolbar()
        database = TaskDatabase.getInstance(this)
        loadAllTasks()
        loadThreeYearsData()
        setUpPageListener()
    }

    private fun setUpToolbar() {
        val toolbar: Toolbar = binding.tbCustomMain.toolbar
        ToolbarHelper.setupToolbar(this, toolbar)
        binding.tbCustomMain.monthHeaderForYearlyCalendar.visibility = View.VISIBLE
    }


    private fun setUpClickListeners() {
        binding.tbCustomMain.backArrow.setOnClickListener(this)
        binding.tbCustomMain.previousButtonForYearlyCalendar.setOnClickListener(this)
        binding.tbCustomMain.nextButtonForYearlyCalendar.setOnClickListener(this)
    }

    override fun adLoad(isLoaded: Boolean) {

    }

    /**
     * Runs on the calling thread (the main thread from init) and casts the DAO's list to
     * ArrayList.
     */
    private fun loadAllTasks() {
        allTasks = database?.taskDetailDao()?.getAllTaskDetails() as ArrayList<TaskDetailsModel>
    }

    /**
     * The old list is cleared before the reference is swapped for the query result of tasks
     * between the two bounds.
     */
    private fun loadMonthlyTasks(startOfMonth: Long, endOfMonth: Long) {
        monthlyTasks.clear()
        monthlyTasks = database?.taskDetailDao()?.getMonthlyTask(startOfMonth, endOfMonth)
                as ArrayList<TaskDetailsModel>
    }


    /**
     * Example: if the earliest task is in last year, 36 months are built from January of last
     * year; otherwise 24 months from January of this year.
     */
    private fun loadThreeYearsData() {
        lifecycleScope.launch(Dispatchers.IO) {
            currentMonth = todayCalendar[Calendar.MONTH]
            val currentYear = displayCalendar[Calendar.YEAR]
            // A null or zero minimum date leaves cal at now, so no earlier year is added.
            val minDate = database?.taskDetailDao()?.getMinDate()

            val cal = Calendar.getInstance()
            if (minDate != null && minDate != 0L) cal.timeInMillis = minDate

            // Tasks from before this year add the previous year as a third page
            if (cal[Calendar.YEAR] < todayCalendar[Calendar.YEAR]) {
                hasEarlierYears = true
                monthsToLoad =
                    36

                displayCalendar.set(currentYear - 1, Calendar.JANUARY, 1, 0, 0, 0)
            } else {
                monthsToLoad =
                    24
                displayCalendar.set(currentYear, Calendar.JANUARY, 1, 0, 0, 0)
            }
            for (i in 0 until monthsToLoad) {
                // Checking isActive between months lets cancelling the coroutine stop the build
                // and return before any UI is touched.
                if (isActive) {
                    var monthList = ArrayList<CalenderDateModel>()

                    // The clone is taken before the day is reset. From the second month on, it
                    // keeps the day number that add clamped from the previous month's last day,
                    // and the end-of-day time; fillCalendarDays resets the day to 1 on its own
                    // copy.
                    val calForView =
                        displayCalendar.clone() as Calendar
                    displayCalendar.set(Calendar.DATE, 1)
                    displayCalendar.set(Calendar.HOUR_OF_DAY, 0)
                    displayCalendar.set(Calendar.MINUTE, 0)
                    displayCalendar.set(Calendar.SECOND, 0)
                    val startOfMonth = displayCalendar.timeInMillis
                    // Moves to the month's last day at 23:59:59 using getActualMaximum, so
                    // February in a leap year ends on the 29th.
                    displayCalendar.set(
                        Calendar.DAY_OF_MONTH,
                        displayCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                    )
                    displayCalendar[Calendar.HOUR_OF_DAY] = displayCalendar.getActualMaximum(
                        Calendar.HOUR_OF_DAY
                    )
                    displayCalendar[Calendar.MINUTE] = displayCalendar.getActualMaximum(
                        Calendar.MINUTE
                    )
                    displayCalendar[Calendar.SECOND] = displayCalendar.getActualMaximum(
                        Calendar.SECOND
                    )
                    val endOfMonth = displayCalendar.timeInMillis
                    // Order matters: the month's tasks must be loaded before marking, and marking
                    // reads displayCalendar while it is still inside this month.
                    loadMonthlyTasks(startOfMonth, endOfMonth)
                    fillCalendarDays(calForView, monthList)
                    markTaskAvailability(monthList, monthlyTasks)
                    monthPages.add(
                        CalendarViewPagerModel(
                            monthList,
                            displayCalendar[Calendar.MONTH],
                            selectedCalendar[Calendar.DATE],
                            selectedCalendar[Calendar.YEAR],
                            currentMonth,
                            calForView
                        )
                    )
                    // Adding a month from the last day clamps the day, for example January 31
                    // becomes February 28 or 29.
                    displayCalendar.add(Calendar.MONTH, 1)
                } else {
                    return@launch
                }
            }
            // The page index maps to months this way: 0–11 are the first year, 12–23 the next, and
            // 24–35 the third when it exists.
            if (hasEarlierYears) {
                yearPages.add(
                    YearlyCalendarViewPagerModel(
                        monthPages.subList(
                            0,
                            12
                        ), yearCalendar[Calendar.YEAR] - 1
                    )
                )
                yearPages.add(
                    YearlyCalendarViewPagerModel(
                        monthPages.subList(
                            12,
                            24
                        ), yearCalendar[Calendar.YEAR]
                    )
                )
                yearPages.add(
                    YearlyCalendarViewPagerModel(
                        monthPages.subList(
                            24,
                            36
                        ), yearCalendar[Calendar.YEAR] + 1
                    )
                )
            } else {
                yearPages.add(
                    YearlyCalendarViewPagerModel(
                        monthPages.subList(
                            0,
                            12
                        ), yearCalendar[Calendar.YEAR]
                    )
                )
                yearPages.add(
                    YearlyCalendarViewPagerModel(
                        monthPages.subList(
                            12,
                            24
                        ), yearCalendar[Calendar.YEAR] + 1
                    )
                )
            }

            // Adapter and views are set only on the main thread, after every page is built.
            withContext(Dispatchers.Main) {
                adapter = YearPagerAdapter(this@YearlyCalendarActivity, yearPages)
                binding.vpYearlyCalenderSwipping.adapter = adapter
                binding.tbCustomMain.nextButtonForYearlyCalendar.visibility = View.VISIBLE
                binding.tbCustomMain.previousButtonForYearlyCalendar.visibility =
                    View.VISIBLE
                // With an earlier year, the pager opens on page 1, today's year; otherwise page 0
                // already is today's year, so the previous arrow is hidden.
                if (hasEarlierYears) binding.vpYearlyCalenderSwipping.currentItem =
                    1 else binding.tbCustomMain.previousButtonForYearlyCalendar.visibility =
                    View.GONE
                binding.tbCustomMain.monthNameForYearlyCalendar.text = yearCalendar.get(Calendar.YEAR).toString()
                binding.loadingProgress.visibility = View.GONE
            }
        }
    }

    /**
     * Cell fields are read before the inner loop because cal is reused for each task's date.
     * One-off tasks come from the month's query, and on a match they set the flag and are added to
     * lstTaskDetails. Repeating tasks come from allTasks and only set the flag.
     */
    private fun markTaskAvailability(
        calenderDateModelList: ArrayList<CalenderDateModel>,
        monthlyTaskList: ArrayList<TaskDetailsModel>
    ) {
        val cal = Calendar.getInstance()
        val taskCal = Calendar.getInstance()
        for (calenderDateModel in calenderDateModelList) {
            cal.time = calenderDateModel.date
            val month: Int = cal[Calendar.MONTH]
            val date: Int = cal[Calendar.DATE]
            val year: Int = cal[Calendar.YEAR]
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so this gives 0 for Sunday through 6 for
            // Saturday, matching taskWeekday.
            val weekDay: Int = cal[Calendar.DAY_OF_WEEK] - 1
            // Reset first so each cell's flag reflects only the matching below.
            calenderDateModel.isTaskAvailable = false
            for (taskDetailsModel in monthlyTaskList) {
                if (taskDetailsModel.repeat == getString(R.string.none)) {
                    cal.timeInMillis = taskDetailsModel.date
                    val taskMonth: Int = cal[Calendar.MONTH]
                    val taskDate: Int = cal[Calendar.DATE]
                    val taskYear: Int = cal[Calendar.YEAR]
                    if (month == taskMonth && date == taskDate && year == taskYear) {
                        calenderDateModel.isTaskAvailable = true
                        calenderDateModel.lstTaskDetails.add(taskDetailsModel)
                    }
                }
            }
            // Repeating tasks only mark days of the month being built, after the task's start
            for (taskDetailsModel in allTasks) {
                // Leading and trailing cells from neighbouring months fail this test and never
                // show repeating tasks.
                if (displayCalendar[Calendar.MONTH] == month) {
                    taskCal.timeInMillis = taskDetailsModel.date
                    val taskMonth: Int = taskCal[Calendar.MONTH]
                    val taskDate: Int = taskCal[Calendar.DATE]
                    val taskWeekday: Int = taskCal[Calendar.DAY_OF_WEEK] - 1
                    if (taskDetailsModel.repeat == getString(R.string.weekly)) {
                        // Example: a weekly task stored on a Wednesday marks each cell in the
                        // month that falls on a Wednesday and has a timestamp strictly after the
                        // task's.
                        if (weekDay == taskWeekday && calenderDateModel.date.time > taskDetailsModel.date) {
                            calenderDateModel.isTaskAvailable = true
                        }
                    } else if (taskDetailsModel.repeat == getString(R.string.monthly)) {
                        if (date == taskDate && calenderDateModel.date.time > taskDetailsModel.date) {
                            calenderDateModel.isTaskAvailable = true
                        }
                    } else if (taskDetailsModel.repeat == getString(R.string.yearly)) {
                        if (month == taskMonth && date == taskDate && calenderDateModel.date.time > taskDetailsModel.date) {
                            calenderDateModel.isTaskAvailable = true
                        }
                    } else if (taskDetailsModel.repeat == getString(R.string.daily)) {
                        // A daily task marks every cell in the month whose timestamp is later than
                        // the task's.
                        if (calenderDateModel.date.time > taskDetailsModel.date) calenderDateModel.isTaskAvailable =
                            true
                    }
                }
            }
        }
    }

    /**
     * The cells always start on a Sunday, whatever the locale's first weekday. Example: if the 1st
     * is a Wednesday (DAY_OF_WEEK 4), the grid steps back 3 days; 42 cells are six full weeks,
     * enough for any month.
     */
    private fun fillCalendarDays(
        monthCal: Calendar,
        dateModellist: ArrayList<CalenderDateModel>
    ) {
        dateModellist.clear()
        val calendarForCalDays =
            monthCal.clone() as Calendar
        calendarForCalDays.set(Calendar.DATE, 1)
        // Start the grid on the first day of the week holding the 1st; six weeks of cells
        calendarForCalDays.add(Calendar.DATE, -(calendarForCalDays.get(Calendar.DAY_OF_WEEK) - 1))

        while (dateModellist.size < 42) {
            val date: Date = calendarForCalDays.time
            dateModellist.add(CalenderDateModel(date, false))
            calendarForCalDays.add(Calendar.DATE, 1)
        }
    }

    /**
     * Registered in init before the adapter exists, so it is already in place when the loader sets
     * the opening page.
     */
    private fun setUpPageListener() {
        binding.vpYearlyCalenderSwipping.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                binding.tbCustomMain.monthNameForYearlyCalendar.text =
                    yearPages[position].year.toString()
                // Arrows are hidden at either end of the pager. With three pages, page 1 shows
                // both.
                if (position == 0) {
                    binding.tbCustomMain.previousButtonForYearlyCalendar.visibility =
                        View.GONE
                    binding.tbCustomMain.nextButtonForYearlyCalendar.visibility = View.VISIBLE
                } else if (position == yearPages.size - 1) {
                    binding.tbCustomMain.nextButtonForYearlyCalendar.visibility = View.GONE
                    binding.tbCustomMain.previousButtonForYearlyCalendar.visibility =
                        View.VISIBLE
                } else {
                    binding.tbCustomMain.previousButtonForYearlyCalendar.visibility =
                        View.VISIBLE
                    binding.tbCustomMain.nextButtonForYearlyCalendar.visibility = View.VISIBLE
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }


    /**
     * The arrows are hidden at the ends of the pager, and ViewPager clamps out-of-range indexes,
     * so no bounds check is done here.
     */
    private fun showNextPage() {
        binding.vpYearlyCalenderSwipping.setCurrentItem(binding.vpYearlyCalenderSwipping.currentItem + 1, true)
    }

    private fun showPreviousPage() {
        binding.vpYearlyCalenderSwipping.setCurrentItem(binding.vpYearlyCalenderSwipping.currentItem - 1, true)

    }

    /**
     * Matched by view id; clicks on any other view are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBackArrow -> onBackPressed()
            R.id.ivPreviousButtonForYearlyCalendar -> showPreviousPage()
            R.id.ivNextButtonForYearlyCalendar -> showNextPage()
        }
    }

    override fun onComplete() {}
    /**
     * Reuses the launching intent, adds the Gson-serialised month model under "monthDetails", and
     * returns it with RESULT_OK before closing.
     */
    override fun onMonthSelected(calendarViewPagerModel: CalendarViewPagerModel) {
        val intent = getIntent()
        intent.putExtra("monthDetails", Gson().toJson(calendarViewPagerModel))
        setResult(RESULT_OK, intent)
        finish()
    }
}
