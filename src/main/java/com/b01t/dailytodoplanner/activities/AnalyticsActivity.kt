/*
 * Builds an analytics screen that splits tasks into a completed tab and a pending tab. On
 * creation, a background coroutine first reads completion records for repeating tasks and then
 * reads tasks from the database. Each pending repeating task becomes one entry per matching day,
 * from the start of last year up to today, unless that day is already recorded as completed. The
 * main thread then builds the pager and tabs from these lists. Opening a task launches a preview
 * screen for a result; a reported completion moves the entry from the pending list to the
 * completed list and refreshes the pager.
 */
package com.b01t.dailytodoplanner.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.b01t.dailytodoplanner.R
import com.b01t.dailytodoplanner.adapter.AnalyticsPagerAdapter
import app.databinding.AnalyticsBinding
import com.b01t.dailytodoplanner.base.BaseActivity
import com.b01t.dailytodoplanner.datalayers.database.TaskDatabase
import com.b01t.dailytodoplanner.datalayers.database.TaskDetailsModel
import com.b01t.dailytodoplanner.datalayers.model.AnalyticsTasksModel
import com.b01t.dailytodoplanner.datalayers.serverad.OnAdLoaded
import dialogs.ActivityUtils
import dialogs.DateFormatUtils
import dialogs.ToolbarHelper
import interfaces.AdapterHost
import interfaces.AdStateListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.reflect.Field
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Passes itself to AnalyticsPagerAdapter, and overrides AdapterHost's openTaskPreview, which
 * starts the preview-for-result flow handled by handleTaskResult.
 */
class AnalyticsActivity : BaseActivity<AnalyticsBinding>(AnalyticsBinding::inflate), AdStateListener,
    OnAdLoaded, View.OnClickListener, AdapterHost {

    /**
     * Null until setUpViewPager runs on the main thread; handleTaskResult reaches it through a
     * safe call.
     */
    private var pagerAdapter: AnalyticsPagerAdapter? = null
    private var taskDatabase: TaskDatabase? = null
    /**
     * After setUpViewPager it holds two entries: index 0 is completed and index 1 is pending.
     * bindTabTitle and handleTaskResult both depend on that order.
     */
    private val analyticsTasks = ArrayList<AnalyticsTasksModel>()
    private var completedTasks: ArrayList<TaskDetailsModel> = arrayListOf()
    private var pendingTasks: ArrayList<TaskDetailsModel> = arrayListOf()
    /**
     * Holds every task in the date range, whatever its status; loadTasks only expands entries
     * whose statusOfTask is 0.
     */
    private var allTasks: ArrayList<TaskDetailsModel> = arrayListOf()
    /**
     * Completion records for repeating tasks. They must be loaded before loadTasks, because
     * addRepeatedOccurrence checks every occurrence against this list.
     */
    private var repeatCompletedTasks: ArrayList<TaskDetailsModel> = arrayListOf()
    /**
     * Holds the pending-list position of the last entry matched in handleTaskResult, and keeps its
     * value between results.
     */
    private var completedTaskIndex = -1
    private var shouldFinishOnBack = true

    /**
     * An IO scope that is not tied to the lifecycle, so onDestroy cancels it explicitly.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    /**
     * Registered as a field initializer so registration happens before the activity starts, as the
     * Activity Result API requires; results arrive in handleTaskResult.
     */
    private val taskResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::handleTaskResult)

    override fun getAdStateListener(): AdStateListener = this

    private fun init() {
        ActivityUtils.setupActivity(this)
        ActivityUtils.loadAd(this, binding.adsBinding.adContainer)
        taskDatabase = TaskDatabase.getInstance(this)
        setUpToolbar()
        setClickListeners()
        // The order matters: loadTasks reads repeatCompletedTasks, so that list has to be filled
        // first.
        coroutineScope.launch {
            loadRepeatCompletedTasks()
            loadTasks()
            // View and adapter work must run on the main thread. withContext also checks for
            // cancellation, so after onDestroy cancels the scope these UI steps are skipped.
            withContext(Dispatchers.Main) {
                setUpViewPager()
                binding.loadingBar.visibility = View.GONE
            }
        }
    }

    /**
     * Loads completed tasks and collects pending ones, including occurrences of repeating tasks,
     * for every day from the start of last year up to today.
     */
    private fun loadTasks() {
        val startDate = Calendar.getInstance()
        // If the current year is Y, this moves the cursor to January 1 of Y-1 at 00:00:00. This
        // call leaves the millisecond field unchanged.
        startDate.set(startDate[Calendar.YEAR] - 1, Calendar.JANUARY, 1, 0, 0, 0)
        startDate[Calendar.DAY_OF_MONTH] = 1
        startDate[Calendar.HOUR_OF_DAY] = 0
        startDate[Calendar.MINUTE] = 0
        startDate[Calendar.SECOND] = 0

        val startTime: Long = startDate.timeInMillis
        val endDate = Calendar.getInstance()
        // Sets the end of the range to today at 23:59:59, using the hour, minute and second maxima
        // read from the calendar.
        endDate[Calendar.HOUR_OF_DAY] = startDate.getActualMaximum(Calendar.HOUR_OF_DAY)
        endDate[Calendar.MINUTE] = startDate.getActualMaximum(Calendar.MINUTE)
        endDate[Calendar.SECOND] = startDate.getActualMaximum(Calendar.SECOND)
        val endTime: Long = endDate.timeInMillis
        completedTasks =
            taskDatabase?.taskDetailDao()?.getCompletedTask(startTime, endTime, 1) as ArrayList<TaskDetailsModel>
        allTasks =
            taskDatabase?.taskDetailDao()?.getTaskFromStartingToCurrentDate(startTime, endTime) as ArrayList<TaskDetailsModel>
        val pendingDate = Calendar.getInstance()
        val completedDate = Calendar.getInstance()
        // Walks one day per pass, with startDate as a mutating cursor. 1095 passes is only an
        // upper bound: the break at today normally ends the loop. For example, on day 60 of the
        // year that takes about 365 + 60 = 425 passes.
        for (dateIndex in 0..1094) {
            val month = startDate[Calendar.MONTH]
            val day = startDate[Calendar.DAY_OF_MONTH]
            val year = startDate[Calendar.YEAR]
            // DAY_OF_WEEK runs 1..7, so this gives 0..6. The task side is shifted the same way, so
            // only equality matters.
            val currentDayOfWeek = startDate[Calendar.DAY_OF_WEEK] - 1
            for (i in allTasks.indices) {
                val taskDetails = allTasks[i]
                // Only pending tasks are expanded here; completed ones come from completedTasks.
                if (taskDetails.statusOfTask == 0) {
                    pendingDate.timeInMillis = taskDetails.date
                    val taskMonth = pendingDate[Calendar.MONTH]
                    val taskDay = pendingDate[Calendar.DAY_OF_MONTH]
                    val taskYear = pendingDate[Calendar.YEAR]
                    val pendingDayOfWeek = pendingDate[Calendar.DAY_OF_WEEK] - 1
                    // Compared against localized string resources. The first matching branch wins,
                    // and a value matching none of the five is ignored.
                    when (taskDetails.repeat) {
                        getString(R.string.none) -> {
                            // A non-repeating task is added once, on its own day, as the original
                            // object rather than a copy.
                            if (month == taskMonth && day == taskDay && year == taskYear) {
                                pendingTasks.add(taskDetails)
                            }
                        }
                        getString(R.string.weekly) -> {
                            if (currentDayOfWeek == pendingDayOfWeek) {
                                // Means "on or after the task's day". The formatted-date test
                                // catches the task's own day: a cursor at 00:00 against a task at
                                // 09:30 fails the first test but passes the second.
                                if (startDate.timeInMillis > pendingDate.timeInMillis ||
                                    DateFormatUtils.formatDate(startDate.timeInMillis) == DateFormatUtils.formatDate(
                                        pendingDate.timeInMillis
                                    )
                                ) {
                                    addRepeatedOccurrence(completedDate, startDate, taskDetails, month, day, year)
                                }
                            }
                        }
                        getString(R.string.monthly) -> {
                            // A monthly task only recurs on an equal day-of-month, so a task on
                            // the 31st produces nothing in shorter months.
                            if (day == taskDay && (startDate.timeInMillis > pendingDate.timeInMillis ||
                                        DateFormatUtils.formatDate(startDate.timeInMillis) == DateFormatUtils.formatDate(
                                    pendingDate.timeInMillis
                                ))
                            ) {
                                addRepeatedOccurrence(completedDate, startDate, taskDetails, month, day, year)
                            }

                        }
                        getString(R.string.yearly) -> {
                            // A yearly task needs both month and day to match, so a task dated
                            // February 29 only recurs in leap years.
                            if (month == taskMonth && day == taskDay && (startDate.timeInMillis > pendingDate.timeInMillis ||
                                        DateFormatUtils.formatDate(startDate.timeInMillis) == DateFormatUtils.formatDate(
                                    pendingDate.timeInMillis
                                ))
                            ) {
                                addRepeatedOccurrence(completedDate, startDate, taskDetails, month, day, year)
                            }
                        }
                        getString(R.string.daily) -> {
                            // A daily task yields one occurrence for every day from its own day
                            // through today.
                            if (startDate.timeInMillis > pendingDate.timeInMillis ||
                                DateFormatUtils.formatDate(startDate.timeInMillis) == DateFormatUtils.formatDate(pendingDate.timeInMillis)
                            ) {
                                addRepeatedOccurrence(completedDate, startDate, taskDetails, month, day, year)
                            }
                        }
                    }
                }
            }
            // The break comes after today has been processed, so today's occurrences are included.
            if (month == endDate[Calendar.MONTH] &&
                day == endDate[Calendar.DAY_OF_MONTH] &&
                year == endDate[Calendar.YEAR]) {
                break
            } else {
                startDate.add(Calendar.DAY_OF_MONTH, 1)
            }
        }
    }

    private fun loadRepeatCompletedTasks() {
        // The four repeat strings must equal the values stored in each task's repeat field for
        // records to be found.
        repeatCompletedTasks = taskDatabase?.taskDetailDao()?.getRepeatCompletedTask(
            getString(R.string.weekly), getString(R.string.monthly), getString(R.string.yearly),
            getString(R.string.daily), 1
        ) as ArrayList<TaskDetailsModel>
    }

    /**
     * Adds the occurrence of a repeating task on the given day to the pending list,
     * unless that occurrence has already been completed.
     */
    private fun addRepeatedOccurrence(
        completedDate: Calendar,
        occurrenceDay: Calendar,
        taskDetails: TaskDetailsModel,
        month: Int,
        day: Int,
        year: Int,
    ) {
        // The combined string must fit the "dd/MM/yyyy hh:mm a" pattern below, or
        // SimpleDateFormat.parse throws ParseException. The occurrence keeps the task's time of
        // day on the cursor's day.
        val pendingTaskDate = "${DateFormatUtils.formatDate(occurrenceDay.timeInMillis)} ${DateFormatUtils.formatTime(taskDetails.time)}"
        val occurrenceDate = SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.getDefault()).parse(pendingTaskDate)
        if (occurrenceDate != null) {
            var isAlreadyCompleted = false
            // Scans every record, with completedDate reused as a scratch calendar. A match needs
            // the same task id and the same calendar day.
            repeatCompletedTasks.forEach {
                completedDate.timeInMillis = it.date
                val completedMonth = completedDate[Calendar.MONTH]
                val completedDay = completedDate[Calendar.DAY_OF_MONTH]
                val completedYear = completedDate[Calendar.YEAR]
                if (taskDetails.taskId == it.idOfRepeatCompletedTask && month == completedMonth && day == completedDay && year == completedYear) {
                    isAlreadyCompleted = true
                }
            }
            if (!isAlreadyCompleted) {
                // Both date and time are set to the occurrence instant, so sorting by date orders
                // entries by occurrence. Copies keep the original taskId, so several pending
                // entries can share one id.
                val newTaskDetail = TaskDetailsModel(
                    taskDetails.taskId,
                    taskDetails.name,
                    taskDetails.categoryMode,
                    taskDetails.repeat,
                    occurrenceDate.time,
                    occurrenceDate.time,
                    taskDetails.attachDocName,
                    taskDetails.statusOfTask,
                    0,
                    taskDetails.categoryBackgroundColor
                )
                pendingTasks.add(newTaskDetail)
            }
        }
    }

    /**
     * Use reflection to increase the touchslop distance of the recyclerview touch slop
     * @param viewPager
     */
    private fun increaseTouchSlop(viewPager: ViewPager2) {
        // Reads ViewPager2's internal RecyclerView through the declared field "mRecyclerView".
        // getDeclaredField throws NoSuchFieldException if no such field exists.
        val recyclerViewField: Field = ViewPager2::class.java.getDeclaredField("mRecyclerView")
        recyclerViewField.isAccessible = true
        val recyclerView = recyclerViewField[viewPager] as RecyclerView
        val touchSlopField: Field = RecyclerView::class.java.getDeclaredField("mTouchSlop")
        touchSlopField.isAccessible = true
        val currentSlop = touchSlopField[recyclerView] as Int
        // Multiplies the slop by six, so a slop of 16 becomes 96. A drag must then travel that far
        // before the RecyclerView starts moving between pages.
        touchSlopField[recyclerView] = currentSlop * 6
    }

    /**
     * Sets up the toolbar and shows the analytics heading
     */
    private fun setUpToolbar() {
        val toolbar = binding.toolbarBinding.toolbar
        ToolbarHelper.setupToolbar(this, toolbar)
        binding.toolbarBinding.toolbarTitle.visibility = View.VISIBLE
        binding.toolbarBinding.toolbarTitle.text = getString(R.string.analytics_toolbar_heading)
    }

    /**
     * Handle PreviewTaskActivity result
     * Move the task to the completed list if it was marked as completed
     * @param result
     */
    private fun handleTaskResult(result: ActivityResult) {
        // Other results, or an OK result without the completion flag, leave the lists untouched.
        if (result.resultCode == RESULT_OK && result.data?.getBooleanExtra("isComeFromCompleteTask", false) == true) {
            val taskId = result.data?.getIntExtra("taskIds", 0)
            // taskId defaults to 0 when the extra is absent. A missing database record means
            // nothing is moved.
            val taskDetails = taskId?.let { taskDatabase?.taskDetailDao()?.getTaskDetailsFromId(taskId) }
            if (taskDetails != null) {
                // A non-repeating task appears once, so it is matched by id. Repeating copies
                // share one id across days, so they are matched by formatted date and name
                // instead. Neither loop stops early, so the last match wins.
                if (result.data?.getStringExtra("repeatedTask") == getString(R.string.none)) {
                    analyticsTasks[1].lstTask.forEachIndexed { index, taskDetailsModel ->
                        if (taskId != null) {
                            if (taskDetailsModel.taskId == taskId) {
                                completedTaskIndex = index
                            }
                        }
                    }
                } else {
                    analyticsTasks[1].lstTask.forEachIndexed { index, taskDetailsModel ->
                        if (DateFormatUtils.formatDate(taskDetailsModel.date) == DateFormatUtils.formatDate(taskDetails.date) &&
                            taskDetailsModel.name == taskDetails.name) {
                            completedTaskIndex = index
                        }
                    }
                }
                // Moves the entry from pending (index 1) to completed (index 0). What is added is
                // the database record, not the removed pending copy.
                analyticsTasks[1].lstTask.removeAt(completedTaskIndex)
                analyticsTasks[0].lstTask.add(taskDetails)
                // Re-sorting by date keeps the completed list in the same order that
                // setUpViewPager gave it.
                analyticsTasks[0].lstTask.sortWith(Comparator { o1, o2 -> o1.date.compareTo(o2.date) })
                // The adapter takes the pending list first, then the completed list.
                pagerAdapter?.updateTasks(analyticsTasks[1].lstTask, analyticsTasks[0].lstTask)
                // Switches to the completed tab so the moved task is visible.
                binding.tabLayout.getTabAt(0)?.select()
            }
        }
    }

    /**
     * setClickListeners method is use to define click listeners block define over here
     */
    private fun setClickListeners() {
        binding.toolbarBinding.backArrow.setOnClickListener(this)
    }

    /**
     * Runs on the main thread after loading finishes. Every call appends two more entries to
     * analyticsTasks.
     */
    private fun setUpViewPager() {
        completedTasks.sortWith(compareBy { it.date })
        pendingTasks.sortWith(compareBy { it.date })
        // The insertion order fixes the tab positions: completed is first, pending is second.
        analyticsTasks.add(AnalyticsTasksModel(getString(R.string.completed), completedTasks))
        analyticsTasks.add(AnalyticsTasksModel(getString(R.string.pending), pendingTasks))
        pagerAdapter = AnalyticsPagerAdapter(supportFragmentManager, lifecycle, this, analyticsTasks, this)
        val viewPager = binding.tasksPager
        // Runs before the adapter is attached, while the pager's internal RecyclerView is already
        // reachable.
        increaseTouchSlop(viewPager)
        viewPager.adapter = pagerAdapter
        val tabLayout = binding.tabLayout
        // Tab titles come from each entry's taskStatus string.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            bindTabTitle(tab, position)
        }.attach()
    }

    private fun bindTabTitle(tab: TabLayout.Tab, position: Int) {
        tab.text = analyticsTasks[position].taskStatus
    }

    /**
     * Serializes the whole model to JSON for the preview screen and adds a flag marking this
     * screen as the source. Using taskResultLauncher routes the reply to handleTaskResult.
     */
    override fun openTaskPreview(taskDetails: TaskDetailsModel) {
        val previewTask = Intent(this, PreviewTaskActivity::class.java)
        val gson = Gson()
        val jsonTaskDetails = gson.toJson(taskDetails)
        previewTask.putExtra("jsonTaskDetails", jsonTaskDetails)
        previewTask.putExtra("isComeFromAnalyticScreen", true)
        taskResultLauncher.launch(previewTask)
    }

    override fun adLoad(loaded: Boolean) {
    }

    override fun onTaskAction(task: TaskDetailsModel) {
        super.onTaskAction(task)
    }

    /**
     * The exit helper runs after the default back handling, and only while shouldFinishOnBack is
     * true.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (shouldFinishOnBack) {
            ActivityUtils.onActivityExit(this)
        }
    }

    /**
     * Only clicks from a view with id ivBackArrow are handled; all others are ignored.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivBackArrow -> onBackPressed()
        }
    }

    override fun onComplete() {
    }

    /**
     * Calls init, which sets up the screen.
     * @param savedInstanceState
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    /**
     * Cancelling stops the loading coroutine at its next suspension point, so setUpViewPager does
     * not run after destruction. A database read already in progress is not interrupted.
     */
    override fun onDestroy() {
        super.onDestroy()
        coroutineScope.cancel()
    }
}
