package com.b01t.dailytodoplanner.activities

import adapter.TabFragmentAdapter
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import app.databinding.TodoListBinding
import com.b01t.dailytodoplanner.R
import com.b01t.dailytodoplanner.base.BaseActivity
import com.b01t.dailytodoplanner.datalayers.database.TaskDatabase
import com.b01t.dailytodoplanner.datalayers.database.TaskDetailsModel
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import dialogs.ActivityUtils
import dialogs.DateFormatUtils
import dialogs.ToolbarHelper
import fragments.TodoListFragment
import interfaces.AdapterHost
import interfaces.ShareTaskInterface
import interfaces.AdStateListener
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Stored tasks in two tabs, pending and completed. A long press on a task starts selection mode,
 * in which the toolbar offers select-all and delete for the shown tab.
 */
class TodoListActivity : BaseActivity<TodoListBinding>(TodoListBinding::inflate), AdStateListener,
    View.OnClickListener, AdapterHost, ShareTaskInterface {

    /**
     * This is null until init runs. The DAO call goes through ?., so a null database yields two
     * empty lists.
     */
    private var taskDatabase: TaskDatabase? = null

    // The fragments keep these lists themselves, so a reload refills them in place.
    private val pendingTasks = ArrayList<TaskDetailsModel>()
    private val completedTasks = ArrayList<TaskDetailsModel>()
    /**
     * Filled only by setUpViewPager and indexed by the pager's currentItem.
     */
    private val fragments = ArrayList<TodoListFragment>()

    /**
     * Setting this also swaps the toolbar's select icon. toggleSelectAll sets it to true after
     * selecting every task of the shown tab.
     */
    var isAllSelected = false
        set(value) {
            field = value
            binding.toolbarLayout.selectTask.setImageResource(if (value) R.drawable.ic_select_task else R.drawable.ic_deselect_task)
        }

    /** While true, back clears the selection instead of leaving the screen. */
    var isSelectionActive = false

    // A task added, completed or edited on the opened screen shows after the reload.
    private val taskResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // The lists are refilled in place first. Each fragment is then told, with index 0
                // getting the pending list and 1 the completed list.
                loadTasks()
                fragments[0].updateTasks(pendingTasks)
                fragments[1].updateTasks(completedTasks)
            }
        }

    /**
     * The result arrives before onResume. Clearing isHomeClick here stops BaseActivity from
     * treating the return from the share target as a return from the background, so no ad is
     * shown.
     */
    private val shareLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        BaseActivity.isHomeClick = false
    }

    /**
     * Makes this screen the one told when a purchase or the consent form completes, which lands in
     * the empty onComplete below.
     */
    override fun getAdStateListener(): AdStateListener = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    private fun init() {
        ActivityUtils.setupActivity(this)
        ActivityUtils.loadAd(this, binding.ads.adContainer)
        taskDatabase = TaskDatabase.getInstance(this)
        ToolbarHelper.setupToolbar(this, binding.toolbarLayout.toolbar)
        // Hides the select and delete icons and clears isSelectionActive, so the screen opens
        // outside selection mode.
        hideSelectionMode()
        binding.toolbarLayout.backArrow.setOnClickListener(this)
        binding.toolbarLayout.selectTask.setOnClickListener(this)
        binding.toolbarLayout.delete.setOnClickListener(this)
        binding.addNewTask.setOnClickListener(this)
        loadTasks()
        setUpViewPager()
        // The loader is hidden only after the synchronous load, because queries run on the main
        // thread.
        binding.loader.visibility = View.GONE
    }

    private fun loadTasks() {
        // orEmpty turns a missing database into an empty list, which leaves both tabs empty.
        val tasks = taskDatabase?.taskDetailDao()?.getAllTaskDetails().orEmpty()
        pendingTasks.clear()
        // For example, statuses 0, 1 and 0 give two pending tasks and one completed task.
        pendingTasks.addAll(tasks.filter { it.statusOfTask == 0 })
        completedTasks.clear()
        completedTasks.addAll(tasks.filter { it.statusOfTask != 0 })
    }

    private fun setUpViewPager() {
        val tabAdapter = TabFragmentAdapter(this)
        // The order of the fragments fixes what each tab index means: 0 is pending and 1 is
        // completed.
        fragments.add(TodoListFragment(this, pendingTasks, this, this))
        fragments.add(TodoListFragment(this, completedTasks, this, this))
        fragments.forEach { tabAdapter.addFragment(it) }
        binding.tasks.adapter = tabAdapter
        // Titles follow the position, matching the fragment order above.
        TabLayoutMediator(binding.tabLayout, binding.tasks) { tab, position ->
            tab.text = getString(if (position == 0) R.string.pending else R.string.completed)
        }.attach()
    }

    /**
     * isSelectionActive is left unchanged here.
     */
    fun showSelectionMode() {
        binding.toolbarLayout.selectTask.visibility = View.VISIBLE
        binding.toolbarLayout.delete.visibility = View.VISIBLE
    }

    fun hideSelectionMode() {
        isSelectionActive = false
        binding.toolbarLayout.selectTask.visibility = View.GONE
        binding.toolbarLayout.delete.visibility = View.GONE
    }

    private fun toggleSelectAll() {
        // Acts on the shown tab only. On the completed tab, at currentItem 1, only completed tasks
        // are selected or cleared.
        val fragment = fragments[binding.tasks.currentItem]
        if (isAllSelected) {
            fragment.clearSelection()
        } else {
            fragment.selectAll()
            isAllSelected = true
        }
    }

    private fun openAddTask() {
        val intent = Intent(this, AddTaskActivity::class.java)
        intent.putExtra("isComeFromTodoListScreen", true)
        // Launched for a result, so a saved task triggers the reload in taskResultLauncher.
        taskResultLauncher.launch(intent)
    }

    override fun openTaskPreview(task: TaskDetailsModel) {
        val intent = Intent(this, PreviewTaskActivity::class.java)
        // The task travels as Gson JSON under jsonTaskDetails, so the receiving screen must parse
        // it back with the same field names.
        intent.putExtra("jsonTaskDetails", Gson().toJson(task))
        taskResultLauncher.launch(intent)
    }

    override fun shareTask(task: TaskDetailsModel) {
        val shareMessage = buildString {
            append(getString(R.string.name_)).append(task.name).append('\n')
            append(getString(R.string.category_)).append(task.categoryMode).append('\n')
            append(getString(R.string.repeat_colon)).append(task.repeat).append('\n')
            append(getString(R.string.status))
                .append(getString(if (task.statusOfTask == 1) R.string.complete else R.string.not_complete)).append('\n')
            append(getString(R.string.date_colon)).append(DateFormatUtils.formatDate(task.date)).append('\n')
            append(getString(R.string.time_colon))
                .append(SimpleDateFormat("hh : mm a", Locale.getDefault()).format(task.time).uppercase(Locale.ROOT)).append('\n')
        }
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
        // Launched through shareLauncher, so returning from the chooser clears isHomeClick.
        shareLauncher.launch(Intent.createChooser(shareIntent, "share"))
    }

    override fun onBackPressed() {
        if (isSelectionActive) {
            // With selection active, back only clears the shown tab's selection and the screen
            // stays open.
            fragments[binding.tasks.currentItem].clearSelection()
        } else {
            super.onBackPressed()
            // onActivityExit runs after super.onBackPressed has started finishing the activity.
            ActivityUtils.onActivityExit(this)
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivBackArrow -> onBackPressed()
            R.id.ivSelectTask -> toggleSelectAll()
            R.id.ivDelete -> fragments[binding.tasks.currentItem].deleteSelectedTasks()
            R.id.ivAddNewTaskFromTodolist -> openAddTask()
        }
    }

    override fun onComplete() {
    }
}
