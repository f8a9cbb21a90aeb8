/*
 * Builds a task calendar with a swipeable month view and a horizontal day strip, both filled from
 * the task database and including generated occurrences of repeating tasks. At start a background
 * coroutine builds 36 month pages of 42 cells each, starting in January of the previous year. It
 * loads each month's tasks into that month's cells and collects every in-month cell into
 * stripDates, and setupCalendar then binds the views on the main thread. Results from the add,
 * preview and yearly screens patch cells of monthPages in place and refresh the adapters; because
 * stripDates holds the same cell objects, the day strip follows. lstForMiddleCalendar holds the
 * shown page's tasks, sorted by date, for the task list.
 */
package com.b01t.dailytodoplanner.activities

import adapter.CalendarPagerAdapter
import adapter.TaskListAdapter
import adapter.WeeklyDateAdapter
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.work.WorkManager
import com.b01t.dailytodoplanner.base.BaseActivity
import com.b01t.dailytodoplanner.R
import com.b01t.dailytodoplanner.datalayers.database.TaskDatabase
import com.b01t.dailytodoplanner.datalayers.database.TaskDetailsModel
import com.b01t.dailytodoplanner.datalayers.model.CalendarViewPagerModel
import com.b01t.dailytodoplanner.datalayers.model.CalenderDateModel
import com.b01t.dailytodoplanner.datalayers.serverad.OnAdLoaded
import com.google.gson.Gson
import app.databinding.CustomCalendarBinding
import interfaces.AdapterHost
import interfaces.TaskDeleteListener
import interfaces.OnDateClickListener
import interfaces.AdStateListener
import interfaces.WeeklyDateClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import dialogs.ActivityUtils
import dialogs.DateFormatUtils
import dialogs.ToolbarHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class CustomCalendarActivity : BaseActivity<CustomCalendarBinding>(CustomCalendarBinding::inflate), AdStateListener,
    OnAdLoaded, View.OnClickListener, TaskDeleteListener, OnDateClickListener, WeeklyDateClickListener,
    AdapterHost {

    // Orders tasks by date; tasks without a date come first
    class TaskDateComparator : Comparator<TaskDetailsModel> {
        override fun compare(taskA: TaskDetailsModel, taskB: TaskDetailsModel): Int {
            return compareValues(taskA.date, taskB.date)
        }
    }

    /**
     * Runs on the main thread once loadBothSides has filled monthPages and stripDates, and needs
     * lastMonthIndex to be a valid page. It opens the pager on the current month, shows that
     * page's tasks, gives the filled stripDates to the day strip and hides the loader.
     */
    private fun setupCalendar() {
        monthAdapter = CalendarPagerAdapter(this, monthPages)
        // The adapter is set before setCurrentItem, because ViewPager ignores the item change
        // while it has no adapter.
        binding.vpCalenderSwipping.adapter = monthAdapter
        binding.vpCalenderSwipping.setCurrentItem(lastMonthIndex)
        val cal = monthPages[lastMonthIndex].monthCalendar
        setMonthName(cal, binding.tvMonthName)
        setSelectedDayIndex(lastMonthIndex)
        dayAdapterScrollToPosition()
        binding.pbLoaderForLoading.visibility = View.GONE
    }

    /**
     * Stays 0 if no in-month cell of the 36 pages is today.
     */
    private var todayAdapterPosition = 0
    /**
     * True while the day strip is shown; the result handlers then also refresh the task list from
     * stripDates[dayViewDateIndex].
     */
    private var isDayView = false
    /**
     * Page of the month containing the launch time, set in loadBothSides; showMonthView returns
     * here rather than to the page last viewed.
     */
    private var lastMonthIndex = 0
    /**
     * Calendar.MONTH of stepperCalendar, 0 for January, stored into every page model.
     */
    private var currentMonthIndex = 0
    private var monthAdapter: CalendarPagerAdapter? = null
    private var weeklyAdapter: WeeklyDateAdapter? = null
    private var taskAdapter: TaskListAdapter? = null
    private var localDatabase: TaskDatabase? = null
    /**
     * Created with the activity, so it holds the launch time; this class only reads it.
     */
    private var stepperCalendar: Calendar = Calendar.getInstance()
    /**
     * Walked forward one month at a time by loadBothSides. While a month's cells are filled it
     * sits on that month's last second, and locallyRepeatingAndCategoriesRemove relies on that
     * when it reads its MONTH.
     */
    private var middleCalendar: Calendar = Calendar.getInstance()
    /**
     * Six rows of seven days. A 31-day month starting on a Saturday needs 6 leading days plus 31,
     * which is 37 cells, so 42 covers every start weekday.
     */
    private val calendarMinDayGrid = 42
    /**
     * Passed to WeeklyDateAdapter and read for each page's day and year; this class never changes
     * it.
     */
    private var selectedCalendar: Calendar = Calendar.getInstance()
    /**
     * In date order across all pages, one entry per day; the day strip binds to this list.
     */
    private var stripDates: ArrayList<CalenderDateModel> = ArrayList()
    /**
     * Holds the database tasks of the month being built; locallyAllTasks replaces it for each
     * month.
     */
    private var middleList: ArrayList<TaskDetailsModel> = ArrayList()
    private val lstForMiddleCalendar: ArrayList<TaskDetailsModel> = ArrayList()
    /**
     * All tasks, read once in initialize; the repeating ones among them are expanded into every
     * month page.
     */
    private var lstAllTask: ArrayList<TaskDetailsModel> = ArrayList()
    /**
     * Cursor for the day view's month buttons; onScrolled resets it to the first fully visible
     * date.
     */
    private var stepperCal = Calendar.getInstance()
    private val todayCalendar = Calendar.getInstance()
    /**
     * Assigned in init before scope is first read; reading scope earlier would throw
     * UninitializedPropertyAccessException because the lazy block uses job.
     */
    private lateinit var job: Job
    /**
     * Background work runs on Dispatchers.Default under the SupervisorJob, which onBackPressed
     * cancels.
     */
    private val scope by lazy { CoroutineScope(job + Dispatchers.Default) }
    private val monthPages = ArrayList<CalendarViewPagerModel>()
    /**
     * Completion records of repeating tasks, read once in initialize; addTaskToCalendarDay leaves
     * out an occurrence whose task id and day match one of them.
     */
    private var lstPrevDate = ArrayList<TaskDetailsModel>()

    // Month page and date positions of the last task placed into the month pages
    private var placedPageIndex = -1
    private var dateIndex = -1

    // Positions of the task that was updated from the preview screen
    private var taskMonthIndex = -1
    private var taskDateIndex = -1
    private var taskIndex = -1
    /**
     * Index in lstForMiddleCalendar of the entry to replace. Like the three fields above, it keeps
     * its last value between results.
     */
    private var monthlyTaskIndex = -1
    /**
     * Read by onBackPressed; the add-task result sets it from its "showAds" extra.
     */
    private var showAds = true
    /**
     * Index in stripDates of the date the day view shows. It stays -1 until loading finds today.
     */
    private var dayViewDateIndex = -1
    /**
     * Millis of the date last tapped in either view; 0 means none, and addTaskInCalendarFromDate
     * then sends no date.
     */
    private var dateWhenAddTaskFromDayView = 0L

    private val activityResultPreviewTask =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                // Results other than RESULT_OK are ignored, here and in the yearly launcher below.
                checkedTaskResultLauncher(result)
            }
        }

    private val startForActivityResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            result.takeIf { it.resultCode == RESULT_OK }?.let {
                yearlyCalendarResultLauncher(it)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    /**
     * Order matters. job must exist before loadBothSides first reads scope. initialize must load
     * lstAllTask and lstPrevDate and create the adapters before the background build reads those
     * lists and setupCalendar refreshes the adapters.
     */
    private fun init() {
        job = SupervisorJob()
        ActivityUtils.setupActivity(this)
        ActivityUtils.loadAd(this, binding.rlAds.adContainer)
        setUpToolbar()
        initialize()
        loadBothSides()
        swipeToNextOrPreviousMonth()
        callIfScroll()
    }

    private fun callIfScroll() {
        binding.rvWeeklyCalender.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // On each scroll the week title follows the first fully visible date and
                // stepperCal moves to it, so the month buttons step from the date in view.
                val firstVisiblePosition = layoutManager?.findFirstCompletelyVisibleItemPosition()
                if (firstVisiblePosition != null) {
                    updateWeekTitle(firstVisiblePosition)
                    val calendar = Calendar.getInstance()
                    calendar.time = stripDates[firstVisiblePosition].date
                    stepperCal = calendar.clone() as Calendar
                }
            }
        })
    }

    /**
     * Assigned in setUpDayAdapter; onScrolled reads the first visible position from it.
     */
    private var layoutManager: LinearLayoutManager? = null

    private fun swipeToNextOrPreviousMonth() {
        binding.vpCalenderSwipping.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Each page change retitles the header and replaces the month task list with that
            // page's tasks. It also clears any selectedView kept by the page's date adapter
            // and redraws it.
            override fun onPageSelected(position: Int) {
                // Short month name and year in the default locale, the same pattern setMonthName
                // uses.
                val s = SimpleDateFormat("MMM yyyy", Locale.getDefault()).format(monthPages[position].monthCalendar.time)
                binding.tvMonthName.text = s
                setSelectedDayIndex(position)
                val selectedView = monthAdapter?.dateAdapters?.get(position)?.selectedView
                if (selectedView != null) {
                    monthAdapter?.dateAdapters?.get(position)?.selectedView = null
                    monthAdapter?.dateAdapters?.get(position)?.notifyDataSetChanged()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    /**
     * Both database reads happen here on the main thread, before loadBothSides starts, because the
     * background build reads lstAllTask and lstPrevDate for every page.
     */
    private fun initialize() {
        localDatabase = TaskDatabase.getInstance(this)
        getAllTaskDetails()
        getRepeatedItemsForToday()
        setupTaskAdapter()
        setUpDayAdapter()
        binding.tbCustomMain.backArrow.setOnClickListener(this)
        binding.ivPreviousButton.setOnClickListener(this)
        binding.ivNextButtonn.setOnClickListener(this)
        binding.tbCustomMain.dayCalendar.setOnClickListener(this)
        binding.tbCustomMain.monthCalendar.setOnClickListener(this)
        binding.ivPreviousButtonForDayView.setOnClickListener(this)
        binding.ivNextButtonForDayView.setOnClickListener(this)
        binding.ivAddNewTask.setOnClickListener(this)
        binding.tbCustomMain.yearlyCalendar.setOnClickListener(this)
    }

    private fun setUpDayAdapter() {
        // The adapter receives the stripDates list object while it is still empty;
        // dayAdapterScrollToPosition hands it over again through updateDateList once the build has
        // filled it.
        weeklyAdapter = WeeklyDateAdapter(this, stripDates, selectedCalendar, this)
        layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvWeeklyCalender.layoutManager = layoutManager
        binding.rvWeeklyCalender.adapter = weeklyAdapter
    }

    private fun setupTaskAdapter() {
        val emptyView = findViewById<LinearLayout>(R.id.llEmptyViewMain)
        binding.rvShowTask.setEmptyView(emptyView)
        binding.rvShowTask.setEmptyData(getString(R.string.no_task_found), true, false)
        // Starts with the empty middleList; setSelectedDayIndex replaces the shown list through
        // updateTaskList once pages exist.
        taskAdapter = TaskListAdapter(this, middleList, this, this, true)
        binding.rvShowTask.adapter = taskAdapter
    }

    private fun setUpToolbar() {
        ToolbarHelper.setupToolbar(this, binding.tbCustomMain.toolbar)
        binding.tbCustomMain.dayMonthCalendarHeading.visibility = View.VISIBLE
        binding.tbCustomMain.yearlyCalendar.visibility = View.VISIBLE
    }

    /**
     * The repeat labels come from string resources, the same texts the builders below compare
     * task.repeat against.
     */
    private fun getRepeatedItemsForToday() {
        lstPrevDate =
            localDatabase?.taskDetailDao()?.getRepeatCompletedTask(
                getString(R.string.weekly),
                getString(R.string.monthly),
                getString(R.string.yearly),
                getString(R.string.daily),
                1
            ) as ArrayList<TaskDetailsModel>
    }

    private fun getAllTaskDetails() {
        // Includes one-time and repeating tasks; the cast requires the DAO to return an ArrayList.
        lstAllTask = localDatabase?.taskDetailDao()?.getAllTaskDetails() as ArrayList<TaskDetailsModel>
    }

    private val addTaskFromCustomCalResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            checkedAddTaskStartActivity(result)
        }
    }

    /**
     * The "isComeFromCustomCalenderScreen" flag is always true here; the "sendSelectedDate" extra
     * is added only after a date has been tapped.
     */
    private fun addTaskInCalendarFromDate() {
        val intent = Intent(this, AddTaskActivity::class.java)
        intent.putExtra("isComeFromCustomCalenderScreen", true)
        if (dateWhenAddTaskFromDayView != 0L) {
            intent.putExtra("sendSelectedDate", dateWhenAddTaskFromDayView)
        }
        addTaskFromCustomCalResultLauncher.launch(intent)
    }

    /**
     * The yearly screen's RESULT_OK result comes back to yearlyCalendarResultLauncher.
     */
    private fun yearlyCalendarActivity() {
        val intent = Intent(this, YearlyCalendarActivity::class.java)
        startForActivityResult.launch(intent)
    }

    private fun monthlyCalendarCurrentItem() {
        // scrollToPosition scrolls only until the item is visible, so when moving forward the
        // target ends at the trailing edge. Aiming at i + 6 leaves the 1st six cells before that
        // edge. If the date is not in stripDates, nothing scrolls, but stepperCal has still moved.
        stepperCal.add(Calendar.MONTH, 1)
        // Setting the day after the month step makes the target the 1st: from the 31st, adding a
        // month into a 30-day month clamps to the 30th, and the day is then set to 1.
        stepperCal.set(Calendar.DAY_OF_MONTH, 1)
        for ((i, calenderDateModel) in stripDates.withIndex()) {
            val cal = Calendar.getInstance()
            cal.time = calenderDateModel.date
            // Day, month and year are compared separately, so the time of day stored in a strip
            // date does not affect the match.
            if (cal.get(Calendar.DAY_OF_MONTH) == stepperCal.get(Calendar.DAY_OF_MONTH) && cal.get(Calendar.MONTH) == stepperCal.get(Calendar.MONTH) && cal.get(Calendar.YEAR) == stepperCal.get(Calendar.YEAR)) {
                binding.rvWeeklyCalender.scrollToPosition(i + 6)
            }
        }
    }

    /**
     * Steps stepperCal back to the 1st of the previous month and scrolls to that date's own index.
     * Moving backwards, scrollToPosition brings the item in at the leading edge, so no offset is
     * needed. Before the first page nothing matches and nothing scrolls, but stepperCal has still
     * moved.
     */
    private fun dayviewPreviousCurrentItem() {
        stepperCal.add(Calendar.MONTH, -1)
        stepperCal.set(Calendar.DAY_OF_MONTH, 1)
        for ((i, calenderDateModel) in stripDates.withIndex()) {
            val cal = Calendar.getInstance()
            cal.time = calenderDateModel.date
            if (cal.get(Calendar.DAY_OF_MONTH) == stepperCal.get(Calendar.DAY_OF_MONTH) && cal.get(Calendar.MONTH) == stepperCal.get(Calendar.MONTH) && cal.get(Calendar.YEAR) == stepperCal.get(Calendar.YEAR)) {
                binding.rvWeeklyCalender.scrollToPosition(i)
            }
        }
    }

    /**
     * Reuses weekCal instead of allocating a calendar on every scroll event.
     */
    private fun updateWeekTitle(position: Int) {
        weekCal.time = stripDates[position].date
        setMonthName(weekCal, binding.tvMonthNameForDayView)
    }

    /**
     * Shared scratch calendar for the day-view title, used from scroll callbacks and
     * setupCalendar, both on the main thread.
     */
    private val weekCal: Calendar = Calendar.getInstance()

    private fun setMonthName(calendar: Calendar, view: TextView) {
        view.text = SimpleDateFormat("MMM yyyy", Locale.getDefault()).format(calendar.time)
    }

    private fun onClickLayoutToGoNextMonth() {
        // ViewPager clamps the index to its page range, so on the last page this does nothing.
        binding.vpCalenderSwipping.setCurrentItem(binding.vpCalenderSwipping.currentItem + 1, true)
    }

    private fun onClickLayoutToGoPreviousMonth() {
        // On the first page the -1 is clamped to 0 and the pager stays put.
        binding.vpCalenderSwipping.setCurrentItem(binding.vpCalenderSwipping.currentItem - 1, true)
    }

    /**
     * Called from setupCalendar after the build, so the strip receives the filled list before it
     * is scrolled to today.
     */
    private fun dayAdapterScrollToPosition() {
        weeklyAdapter?.updateDateList(stripDates)
        // todayAdapterPosition + 1 is today's index in stripDates.
        binding.rvWeeklyCalender.scrollToPosition(todayAdapterPosition + 1)
        updateWeekTitle(todayAdapterPosition)
    }

    // Builds the month pages from one year back, loading tasks in the background
    private fun loadBothSides() {
        scope.launch {
            // Calendar.MONTH of the launch time, written into every page model built below.
            currentMonthIndex = stepperCalendar.get(Calendar.MONTH)
            val days = ArrayList<CalenderDateModel>()
            var gridStart = middleCalendar.get(Calendar.YEAR)
            gridStart -= 1
            // Moves to midnight on January 1 of the previous year; this first page is built
            // outside the loop below.
            middleCalendar.set(gridStart, Calendar.JANUARY, 1, 0, 0, 0)
            // Cloned at the 1st, and bracketsRemove lays out this page's grid from it.
            val startOfMonth = middleCalendar.clone() as Calendar
            middleCalendar.set(Calendar.DAY_OF_MONTH, 1)
            middleCalendar.set(Calendar.HOUR_OF_DAY, 0)
            middleCalendar.set(Calendar.MINUTE, 0)
            middleCalendar.set(Calendar.SECOND, 0)
            // monthStart marks the start of the month. After the four sets below, monthEnd is the
            // month's last second: for a 30-day month the day becomes 30 and the time 23:59:59,
            // since getActualMaximum gives 23, 59 and 59.
            val monthStart = middleCalendar.timeInMillis
            middleCalendar.set(
                Calendar.DAY_OF_MONTH, middleCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            )
            middleCalendar.set(
                Calendar.HOUR_OF_DAY, middleCalendar.getActualMaximum(Calendar.HOUR_OF_DAY)
            )
            middleCalendar.set(
                Calendar.MINUTE, middleCalendar.getActualMaximum(Calendar.MINUTE)
            )
            middleCalendar.set(
                Calendar.SECOND, middleCalendar.getActualMaximum(Calendar.SECOND)
            )
            val monthEnd = middleCalendar.timeInMillis

            // Order matters: middleList must hold this month's tasks and the 42 cells must exist
            // before locallyRepeatingAndCategoriesRemove places tasks into them.
            locallyAllTasks(monthStart, monthEnd)
            bracketsRemove(startOfMonth, days)
            locallyRepeatingAndCategoriesRemove(days, middleList)
            for (cell in days) {
                val cellCal = Calendar.getInstance()
                cellCal.time = cell.date
                val month = cellCal.get(Calendar.MONTH)
                // The grid also holds days of the neighbouring months. Only the in-month days go
                // into stripDates, so each date appears in stripDates once.
                if (middleCalendar.get(Calendar.MONTH) == month) {
                    // stripDates holds the CalenderDateModel objects of the in-month cells of the
                    // page grids, so a task added to or replaced in monthPages[..].lstDate also
                    // shows in the day view without copying.
                    stripDates.add(cell)

                    if (todayCalendar.get(Calendar.DAY_OF_MONTH) == cellCal.get(Calendar.DAY_OF_MONTH) && todayCalendar.get(
                            Calendar.MONTH
                        ) == cellCal.get(Calendar.MONTH) && todayCalendar.get(Calendar.YEAR) == cellCal.get(
                            Calendar.YEAR
                        )
                    ) {
                        // todayAdapterPosition is one below today's index in stripDates, so today
                        // itself is todayAdapterPosition + 1, which equals dayViewDateIndex. Example: if
                        // today is the fifth in-month date added, lastIndex is 4,
                        // todayAdapterPosition is 3 and dayViewDateIndex is 4.
                        todayAdapterPosition = stripDates.lastIndex - 1
                        dayViewDateIndex = stripDates.lastIndex
                    }
                }
            }
            // The page model takes the cells, the displayed month, the day and year of
            // selectedCalendar, the launch month and the page's start calendar.
            monthPages.add(
                CalendarViewPagerModel(
                    days,
                    middleCalendar.get(Calendar.MONTH),
                    getSelectedCalendar().get(Calendar.DAY_OF_MONTH),
                    getSelectedCalendar().get(Calendar.YEAR),
                    currentMonthIndex,
                    startOfMonth
                )
            )

            // Builds 35 more pages after the first, 36 in all: page 0 is January of the previous
            // year, page 12 January of the current year and page 35 December of the next year.
            for (i in 0..34) {
                val days1 = ArrayList<CalenderDateModel>()
                // middleCalendar sits on the previous month's last second, and Calendar clamps the
                // day when adding a month, so it lands in the next month: from the 31st into a
                // 30-day month it gives the 30th.
                middleCalendar.add(Calendar.MONTH, 1)
                // Cloned before the day is reset, so startOfMonth1 carries a clamped day and the
                // end-of-day time. bracketsRemove sets the day to 1 on its own copy, so the grid
                // is unaffected.
                val startOfMonth1 = middleCalendar.clone() as Calendar
                middleCalendar.set(Calendar.DAY_OF_MONTH, 1)
                middleCalendar.set(Calendar.HOUR_OF_DAY, 0)
                middleCalendar.set(Calendar.MINUTE, 0)
                middleCalendar.set(Calendar.SECOND, 0)
                val monthStart1 = middleCalendar.timeInMillis
                middleCalendar.set(
                    Calendar.DAY_OF_MONTH, middleCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                )
                middleCalendar.set(
                    Calendar.HOUR_OF_DAY, middleCalendar.getActualMaximum(Calendar.HOUR_OF_DAY)
                )
                middleCalendar.set(
                    Calendar.MINUTE, middleCalendar.getActualMaximum(Calendar.MINUTE)
                )
                middleCalendar.set(
                    Calendar.SECOND, middleCalendar.getActualMaximum(Calendar.SECOND)
                )
                val monthEnd1 = middleCalendar.timeInMillis

                locallyAllTasks(monthStart1, monthEnd1)
                bracketsRemove(startOfMonth1, days1)
                locallyRepeatingAndCategoriesRemove(days1, middleList)
                for (cell in days1) {
                    val cellCal = Calendar.getInstance()
                    cellCal.time = cell.date
                    val month = cellCal.get(Calendar.MONTH)
                    if (middleCalendar.get(Calendar.MONTH) == month) {
                        stripDates.add(cell)

                        if (todayCalendar.get(Calendar.DAY_OF_MONTH) == cellCal.get(Calendar.DAY_OF_MONTH) && todayCalendar.get(
                                Calendar.MONTH
                            ) == cellCal.get(Calendar.MONTH) && todayCalendar.get(Calendar.YEAR) == cellCal.get(
                                Calendar.YEAR
                            )
                        ) {
                            todayAdapterPosition = stripDates.lastIndex - 1
                            dayViewDateIndex = stripDates.lastIndex
                        }
                    }
                }
                monthPages.add(
                    CalendarViewPagerModel(
                        days1,
                        middleCalendar.get(Calendar.MONTH),
                        getSelectedCalendar().get(
                            Calendar.DAY_OF_MONTH
                        ),
                        getSelectedCalendar().get(Calendar.YEAR),
                        currentMonthIndex,
                        startOfMonth1
                    )
                )

                // Compares against stepperCalendar, which holds the launch time, so lastMonthIndex
                // ends on the current month's page; page 0 is not checked here and lies in the
                // previous year.
                if (stepperCalendar.get(Calendar.MONTH) == middleCalendar.get(Calendar.MONTH) && stepperCalendar.get(
                        Calendar.YEAR
                    ) == middleCalendar.get(Calendar.YEAR)
                ) {
                    lastMonthIndex = monthPages.lastIndex
                }
            }
            // monthPages, stripDates, lastMonthIndex and todayAdapterPosition are filled on
            // Dispatchers.Default. Views are touched only inside this Main block, and code that
            // indexes monthPages or stripDates assumes this block has run.
            withContext(Dispatchers.Main) {
                setupCalendar()
            }
        }
    }

    /**
     * For each cell, the first loop places one-time tasks from lst, the list locallyAllTasks
     * loaded for this month's window, on their own dates. The second loop then walks lstAllTask.
     * Tasks with statusOfTask 0 get generated occurrences on later matching in-month cells, and
     * other tasks that have a repeat are placed on their own date.
     */
    private fun locallyRepeatingAndCategoriesRemove(
        days1: ArrayList<CalenderDateModel>, lst: ArrayList<TaskDetailsModel>
    ) {
        val cellCal = Calendar.getInstance()
        val taskCal = Calendar.getInstance()
        for (cell in days1) {
            cellCal.time = cell.date
            val cellDay = cellCal.get(Calendar.DAY_OF_MONTH)
            val month = cellCal.get(Calendar.MONTH)
            val year = cellCal.get(Calendar.YEAR)
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so weekday is 0 to 6; task
            // weekdays are shifted the same way.
            val weekday = cellCal.get(Calendar.DAY_OF_WEEK) - 1
            // Reset before matching so the flag reflects only what this pass adds.
            cell.isTaskAvailable = false
            for (task in lst) {
                // task.repeat is compared with string-resource texts throughout, so a stored value
                // matches only if it equals the text for the current locale.
                if (task.repeat == getString(R.string.none)) {
                    taskCal.timeInMillis = task.date
                    val dayOfMonth = taskCal.get(Calendar.DAY_OF_MONTH)
                    val currentMonth = taskCal.get(Calendar.MONTH)
                    val currentYear = taskCal.get(Calendar.YEAR)
                    if (cellDay == dayOfMonth && month == currentMonth && year == currentYear) {
                        cell.isTaskAvailable = true
                        cell.lstTaskDetails.add(task)
                    }
                }
            }
            for (task in lstAllTask) {
                if (task.statusOfTask == 0) {
                    // middleCalendar is on this page's month, so occurrences go only to in-month
                    // cells, not to spill-over days from neighbouring months.
                    if (middleCalendar.get(Calendar.MONTH) == month) {
                        taskCal.timeInMillis = task.date
                        val tombroMonth = taskCal.get(Calendar.MONTH)
                        val dayOfMonth = taskCal.get(Calendar.DAY_OF_MONTH)
                        val dayOfWeek = taskCal.get(Calendar.DAY_OF_WEEK) - 1
                        if (task.repeat == getString(R.string.weekly)) {
                            // Weekly: same weekday and a cell timestamp later than the task's
                            // date. A task dated on a Wednesday, weekday 3, matches each later
                            // Wednesday cell of the month.
                            if (weekday == dayOfWeek && cell.date.time > task.date) {
                                addTaskToCalendarDay(
                                    cell, task, cellDay, month, year, taskCal
                                )
                            }
                        } else if (task.repeat == getString(R.string.monthly)) {
                            // Monthly: same day number. A task on the 31st gets no occurrence in a
                            // 30-day month, as no cell there has day 31.
                            if (cellDay == dayOfMonth && cell.date.time > task.date) {
                                addTaskToCalendarDay(
                                    cell, task, cellDay, month, year, taskCal
                                )
                            }
                        } else if (task.repeat == getString(R.string.yearly)) {
                            // Yearly: same month and day number, later than the task's date.
                            if (month == tombroMonth && cellDay == dayOfMonth && cell.date.time > task.date) {
                                addTaskToCalendarDay(
                                    cell, task, cellDay, month, year, taskCal
                                )
                            }
                        } else if (task.repeat == getString(R.string.daily)) {
                            // Daily: every in-month cell whose timestamp is later than the task's
                            // date.
                            if (cell.date.time > task.date) {
                                addTaskToCalendarDay(
                                    cell, task, cellDay, month, year, taskCal
                                )
                            }
                        }
                    }
                } else {
                    // Tasks with another status are added at most once per cell, and only on their
                    // own day, month and year; one-time tasks are left to the first loop.
                    if (!cell.lstTaskDetails.contains(task)) {
                        if (middleCalendar.get(Calendar.MONTH) == month && task.repeat != getString(R.string.none)) {
                            taskCal.timeInMillis = task.date
                            val dayOfMonth = taskCal.get(Calendar.DAY_OF_MONTH)
                            val tombroMonth = taskCal.get(Calendar.MONTH)
                            val currentYear = taskCal.get(Calendar.YEAR)
                            if (cellDay == dayOfMonth && month == tombroMonth && year == currentYear) {
                                cell.isTaskAvailable = true
                                cell.lstTaskDetails.add(task)
                            }
                        }
                    }
                }
            }
        }
    }

    // Adds an occurrence of a repeating task unless it was already completed on that day
    private fun addTaskToCalendarDay(
        cell: CalenderDateModel,
        task: TaskDetailsModel,
        cellDay: Int,
        month: Int,
        year: Int,
        scratchCal: Calendar
    ) {
        cell.isTaskAvailable = true
        // The occurrence time joins the cell's date and the task's time of day as text and parses
        // it back with this pattern, so the output of DateFormatUtils.formatDate and formatTime
        // must fit it. SimpleDateFormat.parse throws ParseException, rather than returning null,
        // on text it cannot read.
        val dateFormat = SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.getDefault())
        val date = dateFormat.parse(
            DateFormatUtils.formatDate(
                cell.date.time
            ) + " " + DateFormatUtils.formatTime(
                task.time
            )
        )
        if (date != null) {
            var isDone = false
            // An occurrence counts as done when a record has this task's id in
            // idOfRepeatCompletedTask and falls on the same day, month and year as the cell.
            for (completedTask in lstPrevDate) {
                scratchCal.timeInMillis = completedTask.date
                val dayOfMonth = scratchCal.get(Calendar.DAY_OF_MONTH)
                val month1 = scratchCal.get(Calendar.MONTH)
                val year1 = scratchCal.get(Calendar.YEAR)
                if (task.taskId == completedTask.idOfRepeatCompletedTask) {
                    if (month == month1 && cellDay == dayOfMonth && year == year1) {
                        isDone = true
                    }
                }
            }
            if (!isDone) {
                // The occurrence copies the task with its id unchanged, the occurrence time in
                // both timestamp arguments and 0 in the ninth argument. Occurrences of one
                // repeating task therefore share a taskId across cells, so removeTaskEntries
                // clears them all by id.
                val t = TaskDetailsModel(
                    task.taskId,
                    task.name,
                    task.categoryMode,
                    task.repeat,
                    date.time,
                    date.time,
                    task.attachDocName,
                    task.statusOfTask,
                    0,
                    task.categoryBackgroundColor
                )
                cell.lstTaskDetails.add(t)
            }
        }
    }

    // Adds an occurrence of a task to the given date of the given month page
    private fun addTaskToMonthList(
        task: TaskDetailsModel,
        dateModel: CalenderDateModel,
        monthPosition: Int,
        datePosition: Int
    ) {
        // placedPageIndex and dateIndex keep the last cell written. Callers read placedPageIndex
        // afterwards to pick the date adapter to refresh.
        placedPageIndex = monthPosition
        dateIndex = datePosition
        // Builds the occurrence time the same way addTaskToCalendarDay does, but without checking
        // completion records.
        val date = SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.getDefault()).parse(
            DateFormatUtils.formatDate(dateModel.date.time) + " " + DateFormatUtils.formatTime(task.time)
        )
        if (date != null) {
            val t = TaskDetailsModel(
                task.taskId,
                task.name,
                task.categoryMode,
                task.repeat,
                date.time,
                date.time,
                task.attachDocName,
                task.statusOfTask,
                0,
                task.categoryBackgroundColor
            )
            monthPages[placedPageIndex].lstDate[dateIndex].lstTaskDetails.add(t)
            monthPages[placedPageIndex].lstDate[dateIndex].isTaskAvailable = true
        }
    }

    /**
     * Empties the old list and replaces middleList with the DAO's tasks between the two
     * timestamps; the cast requires an ArrayList.
     */
    private fun locallyAllTasks(firstDay: Long, lastDay: Long) {
        middleList.clear()
        val list =
            localDatabase?.taskDetailDao()?.getMonthlyTask(firstDay, lastDay)
        middleList = list as ArrayList<TaskDetailsModel>
    }

    // Fills the month grid, starting on the first day of the week that contains the 1st
    private fun bracketsRemove(cal: Calendar, days1: ArrayList<CalenderDateModel>) {
        days1.clear()
        // Works on a clone so the caller's calendar is not moved.
        val calendar = cal.clone() as Calendar
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        val startOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        // DAY_OF_WEEK counts from 1 for Sunday, so this steps back to the Sunday on or before the
        // 1st, whatever the locale's first weekday. If the 1st is a Wednesday (4), it goes back 3
        // days.
        calendar.add(Calendar.DAY_OF_MONTH, -(startOfWeek - 1))
        // The list is cleared first, so each call yields exactly 42 consecutive days.
        while (days1.size < calendarMinDayGrid) {
            val date = calendar.time
            days1.add(CalenderDateModel(date, false))
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }
    }

    /**
     * Returns the field itself, not a copy, so a caller that changes it changes this activity's
     * selectedCalendar.
     */
    fun getSelectedCalendar(): Calendar {
        return selectedCalendar
    }

    /**
     * Handles a preview result. When the "isComeFromCompleteTask" flag is set, it reloads the task
     * by "taskIds" and swaps the stored copy in for its entry in the month pages and in the month
     * task list. Otherwise notCompletedTaskResultLauncher rebuilds the task's entries.
     */
    private fun checkedTaskResultLauncher(result: ActivityResult) {
        val data: Intent? = result.data
        val isComeFromPrevTaskScr = data?.getBooleanExtra("isComeFromCompleteTask", false)
        if (isComeFromPrevTaskScr == true) {
            var tempTask: TaskDetailsModel? = null
            // getIntExtra gives 0 when the extra is missing; a null data Intent gives null here.
            val taskIds: Int? = result.data?.getIntExtra("taskIds", 0)
            if (taskIds != null) {
                tempTask = localDatabase?.taskDetailDao()?.getTaskDetailsFromId(taskIds)
            }
            val repeatType = result.data?.getStringExtra("repeatedTask")

            if (repeatType == getString(R.string.none)) {
                // Later matches overwrite the indices, so the last matching entry across pages,
                // dates and positions is the one replaced.
                for ((i, calendarList) in monthPages.withIndex()) {
                    for ((j, dateModel) in calendarList.lstDate.withIndex()) {
                        for ((k, task) in dateModel.lstTaskDetails.withIndex()) {
                            if (taskIds != null) {
                                if (task.taskId == taskIds) {
                                    taskMonthIndex = i
                                    taskDateIndex = j
                                    taskIndex = k
                                }
                            }
                        }
                    }
                }
                if (tempTask != null) {
                    // The cell is shared with stripDates, so the day strip's list changes as well.
                    monthPages[taskMonthIndex].lstDate[taskDateIndex].lstTaskDetails[taskIndex] = tempTask
                    for ((i, task) in lstForMiddleCalendar.withIndex()) {
                        if (taskIds != null) {
                            if (task.taskId == taskIds) {
                                monthlyTaskIndex = i
                            }
                        }
                    }
                    lstForMiddleCalendar[monthlyTaskIndex] = tempTask
                    taskAdapter?.updateTaskList(lstForMiddleCalendar)
                }
                weeklyAdapter?.updateDateList(stripDates)
                if (isDayView) {
                    // dayViewDateIndex is the index in stripDates of the date the day view shows, so this
                    // refreshes that date's task list.
                    taskAdapter?.updateTaskList(stripDates[dayViewDateIndex].lstTaskDetails)
                }
            } else {
                if (tempTask != null) {
                    for ((i, calendarList) in monthPages.withIndex()) {
                        for ((j, dateModel) in calendarList.lstDate.withIndex()) {
                            for ((k, task) in dateModel.lstTaskDetails.withIndex()) {
                                // Occurrences of a repeating task share its id on every day, so
                                // this branch finds the one entry by formatted date and name
                                // instead.
                                if (DateFormatUtils.formatDate(task.date) == DateFormatUtils.formatDate(tempTask.date) && task.name == tempTask.name) {
                                    taskMonthIndex = i
                                    taskDateIndex = j
                                    taskIndex = k
                                }
                            }
                        }
                    }
                    monthPages[taskMonthIndex].lstDate[taskDateIndex].lstTaskDetails[taskIndex] = tempTask
                    for ((i, task) in lstForMiddleCalendar.withIndex()) {
                        if (DateFormatUtils.formatDate(task.date) == DateFormatUtils.formatDate(tempTask.date) && task.name == tempTask.name) {
                            monthlyTaskIndex = i
                        }
                    }
                    lstForMiddleCalendar[monthlyTaskIndex] = tempTask
                    taskAdapter?.updateTaskList(lstForMiddleCalendar)
                    weeklyAdapter?.updateDateList(stripDates)
                    if (isDayView) {
                        taskAdapter?.updateTaskList(stripDates[dayViewDateIndex].lstTaskDetails)
                    }
                }
            }
        } else {
            notCompletedTaskResultLauncher(result)
        }
    }

    /**
     * Removes every entry with this task id from all pages and from the month task list.
     */
    private fun removeTaskEntries(taskIds: Int?) {
        // Removes through the iterator, so deleting while iterating does not throw
        // ConcurrentModificationException. A cell left empty is unflagged, and a null id removes
        // nothing.
        for ((i, calendarList) in monthPages.withIndex()) {
            for (dateModel in calendarList.lstDate) {
                val filteredRepeatedTasks =
                    dateModel.lstTaskDetails
                val iterator = filteredRepeatedTasks.iterator()
                while (iterator.hasNext()) {
                    val entry = iterator.next()
                    if (taskIds != null) {
                        if (entry.taskId == taskIds) {
                            iterator.remove()
                        }
                    }
                }
                if (dateModel.lstTaskDetails.isEmpty()) {
                    dateModel.isTaskAvailable = false
                }
                monthAdapter?.dateAdapters?.get(i)?.notifyDataSetChanged()
            }
        }

        // The date adapters and the pager adapter are both notified, so the grids redraw without
        // the removed entries.
        monthAdapter?.notifyDataSetChanged()

        val filteredRepeatedTasks = lstForMiddleCalendar
        val iterator = filteredRepeatedTasks.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (taskIds != null) {
                if (entry.taskId == taskIds) {
                    iterator.remove()
                }
            }
        }
    }

    /**
     * Handles a preview result for an edited task. It reloads the task by the
     * "editableTaskIdFromPreviewToCustomCalScreen" extra, removes every entry with that id and
     * places the task again by its date and repeat. It then moves the pager to the page of the
     * task's own date. If the DAO returns no task, nothing changes.
     */
    private fun notCompletedTaskResultLauncher(result: ActivityResult) {
        val idCal = Calendar.getInstance()
        val taskIds = result.data?.getIntExtra("editableTaskIdFromPreviewToCustomCalScreen", 0)
        var tempTask: TaskDetailsModel? = null
        if (taskIds != null) {
            tempTask = localDatabase?.taskDetailDao()?.getTaskDetailsFromId(taskIds)
        }

        if (tempTask != null) {
            idCal.timeInMillis = tempTask.date
            val dateDay = idCal.get(Calendar.DAY_OF_MONTH)
            val dateMon = idCal.get(Calendar.MONTH)
            val dateYear = idCal.get(Calendar.YEAR)
            val taskDay = idCal.get(Calendar.DAY_OF_WEEK) - 1
            // Removal comes before re-adding, so a changed date or repeat leaves no stale entries
            // on the old days.
            removeTaskEntries(taskIds)

            if (tempTask.repeat == getString(R.string.none)) {
                for ((i, calendarList) in monthPages.withIndex()) {
                    for ((j, dateModel) in calendarList.lstDate.withIndex()) {
                        val dateCal = Calendar.getInstance()
                        dateCal.timeInMillis = dateModel.date.time
                        val date = dateCal.get(Calendar.DAY_OF_MONTH)
                        val month = dateCal.get(Calendar.MONTH)
                        val year = dateCal.get(Calendar.YEAR)
                        // The displayedMonth check limits the match to the in-month cell. A date that also
                        // appears as spill-over on a neighbouring page is not picked.
                        if (calendarList.displayedMonth == month && dateDay == date && dateMon == month && dateYear == year) {
                            placedPageIndex = i
                            dateIndex = j
                        }
                    }
                }
                // The one-time task is added as the stored object itself, not as a copy with the
                // cell's time.
                monthPages[placedPageIndex].lstDate[dateIndex].lstTaskDetails.add(tempTask)
                monthPages[placedPageIndex].lstDate[dateIndex].isTaskAvailable = true
                monthAdapter?.dateAdapters?.get(placedPageIndex)?.notifyDataSetChanged()
                binding.vpCalenderSwipping.currentItem = placedPageIndex
                val s = SimpleDateFormat("MMM yyyy", Locale.getDefault())
                    .format(monthPages[placedPageIndex].monthCalendar.time)
                binding.tvMonthName.text = s
                setSelectedDayIndex(placedPageIndex)
                if (isDayView) {
                    taskAdapter?.updateTaskList(stripDates[dayViewDateIndex].lstTaskDetails)
                }
                weeklyAdapter?.updateDateList(stripDates)
            } else {
                // Stays -1 if the task's own date is not an in-month cell of any page.
                var monthPosition = -1
                for ((i, calendarList) in monthPages.withIndex()) {
                    for ((j, dateModel) in calendarList.lstDate.withIndex()) {
                        val dateCal = Calendar.getInstance()
                        dateCal.timeInMillis = dateModel.date.time
                        val date = dateCal.get(Calendar.DAY_OF_MONTH)
                        val month = dateCal.get(Calendar.MONTH)
                        val year = dateCal.get(Calendar.YEAR)
                        val cellWeekday = dateCal.get(Calendar.DAY_OF_WEEK) - 1
                        // Every repeat kind is placed only on in-month cells.
                        if (calendarList.displayedMonth == month) {
                            if (dateDay == date && dateMon == month && dateYear == year) {
                                monthPosition = i
                            }
                            if (tempTask.repeat == getString(R.string.none)) {
                                if (dateDay == date && dateMon == month && dateYear == year) {
                                    addTaskToMonthList(tempTask, dateModel, i, j)
                                }
                            } else if (tempTask.repeat == getString(R.string.weekly)) {
                                // taskDay and cellWeekday are both DAY_OF_WEEK - 1; the -1 cancels
                                // out.
                                if ((taskDay == cellWeekday) && dateModel.date.time > tempTask.date) {
                                    addTaskToMonthList(tempTask, dateModel, i, j)
                                }
                            } else {
                                var value = false

                                if (tempTask.repeat == getString(R.string.monthly)) {
                                    // Monthly: cells with the task's day number that are later
                                    // than its date, so a task on the 31st skips 30-day months.
                                    if ((dateDay == date) && dateModel.date.time > tempTask.date) {
                                        value = true
                                    }
                                } else if (tempTask.repeat == getString(R.string.yearly)) {
                                    // Yearly needs the same month and day number; daily takes
                                    // every later in-month cell.
                                    if ((dateMon == month) && (dateDay == date) && dateModel.date.time > tempTask.date) {
                                        value = true
                                    }
                                } else if (tempTask.repeat == getString(R.string.daily)) {
                                    if (dateModel.date.time > tempTask.date) {
                                        value = true
                                    }
                                }
                                if (value) {
                                    addTaskToMonthList(
                                        tempTask,
                                        dateModel,
                                        i,
                                        j
                                    )
                                }
                            }
                        }
                    }
                    // Runs after each page and refreshes the date adapter of placedPageIndex, the
                    // page addTaskToMonthList last wrote to.
                    monthAdapter?.dateAdapters?.get(placedPageIndex)?.notifyDataSetChanged()
                }
                // Jumps to the page of the task's own date rather than to where occurrences were
                // added.
                binding.vpCalenderSwipping.currentItem = monthPosition
                val s = SimpleDateFormat("MMM yyyy", Locale.getDefault())
                    .format(monthPages[monthPosition].monthCalendar.time)
                binding.tvMonthName.text = s
                setSelectedDayIndex(monthPosition)
                if (isDayView) {
                    taskAdapter?.updateTaskList(stripDates[dayViewDateIndex].lstTaskDetails)
                }
                weeklyAdapter?.updateDateList(stripDates)
            }
        }
    }

    /**
     * Handles the yearly screen's result. The chosen month arrives as JSON under "monthDetails",
     * is parsed with Gson into a page model, and the page with the same displayed month and year
     * is shown. If the day view was open, it switches back to the month view's styling but stays
     * on the chosen page.
     */
    private fun yearlyCalendarResultLauncher(result: ActivityResult) {
        binding.pbLoaderForLoading.visibility = View.VISIBLE
        val monthJson = result.data?.getStringExtra("monthDetails")
        val chosenMonth: CalendarViewPagerModel =
            Gson().fromJson(monthJson, CalendarViewPagerModel::class.java)
        // Stays -1 if no page has that month and year.
        var pageIndex = -1
        for ((i, calendarList) in monthPages.withIndex()) {
            if (calendarList.displayedMonth == chosenMonth.displayedMonth && calendarList.monthCalendar.get(Calendar.YEAR) == chosenMonth.monthCalendar.get(Calendar.YEAR)) {
                pageIndex = i
            }
        }
        binding.vpCalenderSwipping.currentItem = pageIndex
        val s = SimpleDateFormat("MMM yyyy", Locale.getDefault()).format(monthPages[pageIndex].monthCalendar.time)
        binding.tvMonthName.text = s
        setSelectedDayIndex(pageIndex)

        if (isDayView) {
            isDayView = false
            binding.tbCustomMain.monthCalendar.background = ContextCompat.getDrawable(
                this, R.drawable.drawable_selected_day_month_text_bg
            )
            binding.tbCustomMain.monthCalendar.setTextColor(
                ContextCompat.getColor(
                    this, R.color.white
                )
            )
            binding.tbCustomMain.dayCalendar.background = ContextCompat.getDrawable(
                this, R.drawable.drawable_day_month_text_bg
            )
            binding.tbCustomMain.dayCalendar.setTextColor(
                ContextCompat.getColor(
                    this, R.color.day_month_text_gray
                )
            )
            binding.llMonthHeaderForDayView.visibility = View.GONE
            binding.rvWeeklyCalender.visibility = View.GONE
            binding.llMonthHeaderForMonthView.visibility = View.VISIBLE
            binding.llCalenderHeader.visibility = View.VISIBLE
            binding.vpCalenderSwipping.visibility = View.VISIBLE

            // Clears the page's selected date so the grid draws it unselected.
            val selectedView = monthAdapter?.dateAdapters?.get(pageIndex)?.selectedView
            if (selectedView != null) {
                monthAdapter?.dateAdapters?.get(pageIndex)?.selectedView = null
                monthAdapter?.dateAdapters?.get(pageIndex)?.notifyDataSetChanged()
            }
        }
        binding.pbLoaderForLoading.visibility = View.GONE
    }

    /**
     * Rebuilds lstForMiddleCalendar from every flagged cell of the page and sorts it ascending by
     * date; sortBy is stable, so entries with equal dates keep their cell order.
     */
    private fun setSelectedDayIndex(pageIndex: Int) {
        lstForMiddleCalendar.clear()
        for (detailsModel in monthPages[pageIndex].lstDate) {
            if (detailsModel.isTaskAvailable) {
                lstForMiddleCalendar.addAll(detailsModel.lstTaskDetails)
            }
        }
        lstForMiddleCalendar.sortBy { it.date }
        taskAdapter?.updateTaskList(lstForMiddleCalendar)
    }

    /**
     * Handles the add-task result. With "showAds" true it only records that. With false it loads
     * the new task by "addTaskId" and places it as notCompletedTaskResultLauncher does, without
     * the removal step.
     */
    private fun checkedAddTaskStartActivity(result: ActivityResult) {
        // result.data has to be present; with no Intent the !! throws NullPointerException.
        val showAdsNext: Boolean = result.data?.getBooleanExtra(
            "showAds", false
        )!!
        var localNextId: TaskDetailsModel? = null
        if (showAdsNext) {
            showAds = true
        } else {
            showAds = false
            val localTaskId = result.data?.getIntExtra("addTaskId", 0)
            if (localTaskId != null) {
                localNextId = localDatabase?.taskDetailDao()?.getTaskDetailsFromId(localTaskId)
            }
            // Returns without touching the pages when the DAO returns no task for the id.
            if (localNextId == null) {
                return
            }
            if (localNextId.repeat == getString(R.string.none)) {
                val idCal = Calendar.getInstance()
                idCal.timeInMillis = localNextId.date
                val dateDay = idCal.get(Calendar.DAY_OF_MONTH)
                val dateMon = idCal.get(Calendar.MONTH)
                val dateYear = idCal.get(Calendar.YEAR)
                for ((i, calendarList) in monthPages.withIndex()) {
                    for ((j, dateModel) in calendarList.lstDate.withIndex()) {
                        val dateCal = Calendar.getInstance()
                        dateCal.timeInMillis = dateModel.date.time
                        val date = dateCal.get(Calendar.DAY_OF_MONTH)
                        val month = dateCal.get(Calendar.MONTH)
                        val year = dateCal.get(Calendar.YEAR)
                        // With the displayedMonth check, a one-time task lands only in the in-month cell,
                        // so at most one cell per date gets it.
                        if (calendarList.displayedMonth == month) {
                            if (dateDay == date && dateMon == month && dateYear == year) {
                                placedPageIndex = i
                                dateIndex = j
                                // One-time tasks are added as the stored object, without the
                                // cell-time copy that addTaskToMonthList makes.
                                monthPages[i].lstDate[dateIndex].lstTaskDetails.add(localNextId)
                                monthPages[placedPageIndex].lstDate[dateIndex].isTaskAvailable = true
                            }
                        }
                    }
                }

                monthAdapter?.dateAdapters?.get(placedPageIndex)?.notifyDataSetChanged()
                binding.vpCalenderSwipping.currentItem = placedPageIndex
                val s = SimpleDateFormat("MMM yyyy", Locale.getDefault()).format(monthPages[placedPageIndex].monthCalendar.time)
                binding.tvMonthName.text = s
                setSelectedDayIndex(placedPageIndex)

                weeklyAdapter?.updateDateList(stripDates)
                if (isDayView) {
                    taskAdapter?.updateTaskList(stripDates[dayViewDateIndex].lstTaskDetails)
                }
            } else {
                val idCal = Calendar.getInstance()
                idCal.timeInMillis = localNextId.date
                val dateDay = idCal.get(Calendar.DAY_OF_MONTH)
                val dateMon = idCal.get(Calendar.MONTH)
                val dateYear = idCal.get(Calendar.YEAR)
                val taskDay = idCal.get(Calendar.DAY_OF_WEEK) - 1
                // Stays -1 if the task's own date is not an in-month cell of any page.
                var monthPosition = -1
                for ((i, calendarList) in monthPages.withIndex()) {
                    for ((j, dateModel) in calendarList.lstDate.withIndex()) {
                        val dateCal = Calendar.getInstance()
                        dateCal.timeInMillis = dateModel.date.time
                        val date = dateCal.get(Calendar.DAY_OF_MONTH)
                        val month = dateCal.get(Calendar.MONTH)
                        val year = dateCal.get(Calendar.YEAR)
                        val cellWeekday = dateCal.get(Calendar.DAY_OF_WEEK) - 1
                        if (calendarList.displayedMonth == month && dateDay == date && dateMon == month && dateYear == year) {
                            monthPosition = i
                        }
                        if (calendarList.displayedMonth == month) {
                            if (localNextId.repeat == getString(R.string.none)) {
                                if (dateDay == date && dateMon == month && dateYear == year) {
                                    addTaskToMonthList(
                                        localNextId,
                                        dateModel,
                                        i,
                                        j
                                    )
                                }
                            } else if (localNextId.repeat == getString(R.string.weekly)) {
                                if ((taskDay == cellWeekday) && dateModel.date.time > localNextId.date) {
                                    addTaskToMonthList(
                                        localNextId,
                                        dateModel,
                                        i,
                                        j
                                    )
                                }
                            } else {
                                var value = false

                                if (localNextId.repeat == getString(R.string.monthly)) {
                                    if ((dateDay == date) && dateModel.date.time > localNextId.date) {
                                        value = true
                                    }
                                } else if (localNextId.repeat == getString(R.string.yearly)) {
                                    if ((dateMon == month) && (dateDay == date) && dateModel.date.time > localNextId.date) {
                                        value = true
                                    }
                                } else if (localNextId.repeat == getString(R.string.daily)) {
                                    if (dateModel.date.time > localNextId.date) {
                                        value = true
                                    }
                                }
                                if (value) {
                                    addTaskToMonthList(
                                        localNextId,
                                        dateModel,
                                        i,
                                        j
                                    )
                                }
                            }
                        }
                    }
                    monthAdapter?.dateAdapters?.get(placedPageIndex)?.notifyDataSetChanged()
                }
                binding.vpCalenderSwipping.currentItem = monthPosition
                val s = SimpleDateFormat("MMM yyyy", Locale.getDefault())
                    .format(monthPages[monthPosition].monthCalendar.time)
                binding.tvMonthName.text = s
                setSelectedDayIndex(monthPosition)
                weeklyAdapter?.updateDateList(stripDates)
                if (isDayView) {
                    taskAdapter?.updateTaskList(stripDates[dayViewDateIndex].lstTaskDetails)
                }
            }
        }
    }

    /**
     * Opens the preview for the tapped task; its result returns to checkedTaskResultLauncher.
     */
    override fun openTaskPreview(task: TaskDetailsModel) {
        activityResultLaunchNotCompletedTask(task)
    }

    override fun adLoad(isLoaded: Boolean) {
    }

    override fun deleteTask(taskDetailsModel: TaskDetailsModel) {
        // Deletes the row, cancels WorkManager work tagged "tag" plus the task id, then removes
        // every entry with that id from the pages and the month list.
        localDatabase?.taskDetailDao()?.deleteTask(taskDetailsModel)

        WorkManager.getInstance(this).cancelAllWorkByTag("tag" + taskDetailsModel.taskId)
        // The shown lists are changed in place, so the task adapter only redraws.
        removeTaskEntries(taskDetailsModel.taskId)
        weeklyAdapter?.updateDateList(stripDates)
        taskAdapter?.notifyDataSetChanged()
    }

    override fun onComplete() {
    }

    /**
     * A tap in the month grid shows that date's tasks and remembers the date for the add button.
     */
    override fun onDateClick(date: CalenderDateModel) {
        dateWhenAddTaskFromDayView = date.date.time
        taskAdapter?.updateTaskList(date.lstTaskDetails)
    }

    override fun onDayViewDateClick(dateForDayView: CalenderDateModel) {
        // dayViewDateIndex becomes this date's index in stripDates. Result handlers refresh the day view
        // from it.
        dayViewDateIndex = stripDates.indexOf(dateForDayView)
        dateWhenAddTaskFromDayView = dateForDayView.date.time
        taskAdapter?.updateTaskList(dateForDayView.lstTaskDetails)
    }

    override fun getAdStateListener(): AdStateListener? {
        return this
    }

    /**
     * The two arrow pairs move different things: ivPreviousButton and ivNextButtonn page the month
     * pager, while the day-view pair steps the strip by a month through stepperCal.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivBackArrow -> {
                onBackPressed()
            }

            R.id.ivPreviousButton -> onClickLayoutToGoPreviousMonth()

            R.id.ivNextButtonn -> onClickLayoutToGoNextMonth()

            R.id.tvDayCalendar -> {
                showDayView()
            }

            R.id.tvMonthCalendar -> {
                showMonthView()
            }

            R.id.ivPreviousButtonForDayView -> dayviewPreviousCurrentItem()

            R.id.ivNextButtonForDayView -> monthlyCalendarCurrentItem()

            R.id.ivAddNewTask -> addTaskInCalendarFromDate()

            R.id.ivYearlyCalendar -> yearlyCalendarActivity()
        }
    }

    /**
     * Switches to the month view and returns to the current month's page, not the page last
     * viewed. It then rebuilds that page's task list and clears its selected date.
     */
    private fun showMonthView() {
        isDayView = false
        binding.tbCustomMain.monthCalendar.background = ContextCompat.getDrawable(
            this, R.drawable.drawable_selected_day_month_text_bg
        )
        binding.tbCustomMain.monthCalendar.setTextColor(
            ContextCompat.getColor(
                this, R.color.white
            )
        )
        binding.tbCustomMain.dayCalendar.background = ContextCompat.getDrawable(
            this, R.drawable.drawable_day_month_text_bg
        )
        binding.tbCustomMain.dayCalendar.setTextColor(
            ContextCompat.getColor(
                this, R.color.day_month_text_gray
            )
        )
        binding.llMonthHeaderForDayView.visibility = View.GONE
        binding.rvWeeklyCalender.visibility = View.GONE
        binding.llMonthHeaderForMonthView.visibility = View.VISIBLE
        binding.llCalenderHeader.visibility = View.VISIBLE
        binding.vpCalenderSwipping.visibility = View.VISIBLE
        binding.vpCalenderSwipping.currentItem = lastMonthIndex
        val s = SimpleDateFormat("MMM yyyy", Locale.getDefault())
            .format(monthPages[lastMonthIndex].monthCalendar.time)
        binding.tvMonthName.text = s
        setSelectedDayIndex(lastMonthIndex)
        val selectedView = monthAdapter?.dateAdapters?.get(lastMonthIndex)?.selectedView
        if (selectedView != null) {
            monthAdapter?.dateAdapters?.get(lastMonthIndex)?.selectedView = null
            monthAdapter?.dateAdapters?.get(lastMonthIndex)?.notifyDataSetChanged()
        }
    }

    /**
     * Switches to the day strip, recentres it on today and shows today's tasks, clearing the
     * strip's selected position. dayViewDateIndex keeps its value, so result handlers refresh from
     * the date last tapped in the strip, or from today if none was.
     */
    private fun showDayView() {
        isDayView = true
        binding.tbCustomMain.dayCalendar.background = ContextCompat.getDrawable(
            this, R.drawable.drawable_selected_day_month_text_bg
        )
        binding.tbCustomMain.dayCalendar.setTextColor(
            ContextCompat.getColor(
                this, R.color.white
            )
        )

        binding.tbCustomMain.monthCalendar.background = ContextCompat.getDrawable(
            this, R.drawable.drawable_day_month_text_bg
        )
        binding.tbCustomMain.monthCalendar.setTextColor(
            ContextCompat.getColor(
                this, R.color.day_month_text_gray
            )
        )
        binding.llMonthHeaderForDayView.visibility = View.VISIBLE

        binding.rvWeeklyCalender.visibility = View.VISIBLE
        binding.llMonthHeaderForMonthView.visibility = View.GONE
        binding.llCalenderHeader.visibility = View.GONE
        binding.vpCalenderSwipping.visibility = View.GONE

        binding.rvWeeklyCalender.scrollToPosition(todayAdapterPosition + 1)
        updateWeekTitle(todayAdapterPosition)
        // todayAdapterPosition + 1 is today's index in stripDates.
        taskAdapter?.updateTaskList(stripDates[todayAdapterPosition + 1].lstTaskDetails)

        weeklyAdapter?.setSelectedPosition(RecyclerView.NO_POSITION)
        weeklyAdapter?.notifyDataSetChanged()
    }

    /**
     * The scope and job are cancelled before finishing. withContext checks for cancellation on
     * entry, so a build cancelled before its Main block does not touch the views.
     */
    override fun onBackPressed() {
        scope.cancel()
        job.cancel()
        super.onBackPressed()
        if (showAds) {
            ActivityUtils.showAd(this)
        }
    }

    /**
     * Sends the whole task as Gson JSON under "jsonTaskDetails".
     */
    private fun activityResultLaunchNotCompletedTask(task: TaskDetailsModel) {
        val intent = Intent(this, PreviewTaskActivity::class.java)
        val taskJson = Gson().toJson(task)
        intent.putExtra("jsonTaskDetails", taskJson)
        activityResultPreviewTask.launch(intent)
    }
}
