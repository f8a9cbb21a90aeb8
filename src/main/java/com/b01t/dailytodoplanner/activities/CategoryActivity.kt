/*
 * Shows one tab per category, each page holding that category's tasks, and adds categories and
 * tasks through dialogs whose callbacks come back to this activity. loadCategories reads the
 * categories from the database. setUpViewPager then queries each category's tasks, builds the list
 * that the pager adapter and the tab labels share, swaps in a new CategoryTabsAdapter and re-links
 * the tabs with a fresh TabLayoutMediator. That pair runs in that order at start-up and again when
 * the category-list screen returns. Items saved in the dialogs are validated here and handed to
 * the existing pager adapter instead of rebuilding it.
 */
package com.b01t.dailytodoplanner.activities

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.b01t.dailytodoplanner.R
import app.databinding.CategoryBinding
import com.b01t.dailytodoplanner.datalayers.database.CategoryModel
import com.b01t.dailytodoplanner.datalayers.database.TaskDatabase
import com.b01t.dailytodoplanner.datalayers.database.TasksOfDifferentCategoryModel
import com.b01t.dailytodoplanner.datalayers.model.CategoryAndTaskModel
import com.b01t.dailytodoplanner.datalayers.serverad.OnAdLoaded
import com.google.android.material.tabs.TabLayoutMediator
import com.b01t.dailytodoplanner.base.BaseActivity
import dialogs.ToolbarHelper
import dialogs.ActivityUtils
import dialogs.showAddCategoryDialog
import dialogs.showAddTaskDialog
import interfaces.TaskClickListener
import interfaces.ColorAndNameOfCategoryInterface
import interfaces.PassTaskNameInterface
import interfaces.AdStateListener
import pager.CategoryTabsAdapter

/**
 * The activity passes itself as the listener to the dialogs and to CategoryTabsAdapter, so saves
 * from the dialogs arrive in onSaveTask and onSaveCategory below.
 */
class CategoryActivity : BaseActivity<CategoryBinding>(CategoryBinding::inflate), AdStateListener,
    OnAdLoaded, View.OnClickListener, TaskClickListener, ColorAndNameOfCategoryInterface, PassTaskNameInterface {

    private var pagerAdapter: CategoryTabsAdapter? = null
    private var tabLayoutMediator: TabLayoutMediator? = null
    private var taskDatabase: TaskDatabase? = null
    /**
     * A var because loadCategories replaces it with the list the DAO returns; setUpViewPager
     * builds one page per entry, in this order.
     */
    private var categories = arrayListOf<CategoryModel>()
    /**
     * The same list object goes to each new CategoryTabsAdapter and backs the tab labels, so
     * position i here is page i and tab i; setUpViewPager clears and refills it.
     */
    private val categoryAndTasks = arrayListOf<CategoryAndTaskModel>()

    /**
     * Activity Result API launcher used to open [ListOfCategoryActivity].
     * Reloads categories and re-binds the ViewPager on result.
     */
    private val categoryListLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The lambda ignores the result code, so the rebuild happens however the list screen
            // closes; categories must be reloaded first because setUpViewPager builds its pages
            // from them.
            loadCategories()
            setUpViewPager()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    override fun getAdStateListener(): AdStateListener? = this

    private fun init() {
        ActivityUtils.setupActivity(this)
        ActivityUtils.loadAd(this, binding.adsBinding.adContainer)

        // Set before loadCategories and setUpViewPager, which both read through it.
        taskDatabase = TaskDatabase.getInstance(this)
        setClickListeners()
        setUpToolbar()
        loadCategories()
        setUpViewPager()
        // Runs once on this pager; later rebuilds in setUpViewPager only swap the adapter, so the
        // larger slop stays.
        enlargeViewPagerTouchSlop(binding.taskPager)
    }

    private fun showAddCategoryDialog() {
        showAddCategoryDialog(
            this,
            getString(R.string.cancel),
            getString(R.string.ok),
            this
        )
    }

    /**
     * The DAO's list must be an ArrayList at runtime, otherwise the cast throws
     * ClassCastException.
     */
    private fun loadCategories() {
        categories.clear()
        categories = taskDatabase?.taskDetailDao()
            ?.getAllCategories() as ArrayList<CategoryModel>
    }


    /**
     * Names are compared exactly and case-sensitively as given, with no trimming, so "Work" and
     * "work" count as different; an empty list returns false.
     */
    private fun categoryExists(categories: ArrayList<CategoryModel>, newCategoryName: String): Boolean {
        for (category in categories) {
            if (category.categoryName == newCategoryName)
                return true
        }
        return false
    }

    private fun openCategoryList() {
        val intent = Intent(this, ListOfCategoryActivity::class.java)
        categoryListLauncher.launch(intent)
    }

    /**
     * Reads the pager's private mRecyclerView field and that RecyclerView's private mTouchSlop by
     * reflection and writes back the scaled value, so a finger must travel farther before a drag
     * counts as a page swipe; a slop of 16 px becomes 96 px. If either field name is absent,
     * getDeclaredField throws NoSuchFieldException.
     */
    private fun enlargeViewPagerTouchSlop(pager: ViewPager2) {
        val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
        recyclerViewField.isAccessible = true
        val recyclerView = recyclerViewField.get(pager) as RecyclerView

        val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
        touchSlopField.isAccessible = true
        val currentSlop = touchSlopField.get(recyclerView) as Int
        // six times the pager's default touch slop
        touchSlopField.set(recyclerView, currentSlop * 6)
    }

    private fun setClickListeners() {
        binding.toolbarBinding.backArrow.setOnClickListener(this)
        binding.addCategoryImage.setOnClickListener(this)
        binding.addTaskImage.setOnClickListener(this)
        binding.toolbarBinding.deleteCategory.setOnClickListener(this)
    }

    private fun setUpToolbar() {
        val toolbar = binding.toolbarBinding.toolbar
        ToolbarHelper.setupToolbar(this, toolbar)
        // The delete icon is shown on this screen; onClick maps it to openCategoryList.
        binding.toolbarBinding.deleteCategory.visibility = View.VISIBLE
        binding.toolbarBinding.toolbarTitle.visibility = View.VISIBLE
        binding.toolbarBinding.toolbarTitle.text = getString(R.string.categories)
    }

    /**
     * Runs one tasks query per category and then replaces the adapter, so the pages are rebuilt
     * from the current database state rather than patched.
     */
    private fun setUpViewPager() {
        categoryAndTasks.clear()
        for (category in categories) {
            val categoryID = category.categoryId
            val categoryName = category.categoryName
            val listOfTask =
                taskDatabase?.taskDetailDao()?.getTasksOfCategory(categoryID) as ArrayList<TasksOfDifferentCategoryModel>
            categoryAndTasks.add(CategoryAndTaskModel(categoryID, categoryName, listOfTask))
        }
        pagerAdapter =
            CategoryTabsAdapter(supportFragmentManager, lifecycle, this, categoryAndTasks, this)
        val viewPager = binding.taskPager
        viewPager.adapter = pagerAdapter
        val tabLayout = binding.tabLayout

        // The old mediator is detached first so only one mediator keeps the tabs in step with the
        // pager; on the first call it is null and nothing is detached.
        tabLayoutMediator?.detach()
        tabLayoutMediator = TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = categoryAndTasks[position].name
        }.apply { attach() }
    }


    override fun onComplete() {
    }

    override fun adLoad(loaded: Boolean) {
    }

    override fun onSaveTask(
        name: String,
        errorText: AppCompatTextView,
        dialog: Dialog
    ) {
        // A blank or whitespace-only name shows the error and leaves the dialog open. Otherwise
        // the task goes to the page of the selected tab; TabLayout reports -1 there when no tab is
        // selected.
        if (TextUtils.isEmpty(name.trim())) {
            errorText.visibility = View.VISIBLE
            errorText.text = getString(R.string.enter_task_name)
        } else {
            pagerAdapter?.addTask(binding.tabLayout.selectedTabPosition, name)
            dialog.dismiss()
        }

    }

    override fun onTaskClicked(task: TasksOfDifferentCategoryModel) {
    }

    override fun onSaveCategory(
        categoryName: String,
        colorOfCategory: String,
        textViewForError: AppCompatTextView,
        dialog: Dialog
    ) {
        // Read fresh from the database rather than from the field, so categories inserted since
        // the last loadCategories are part of the duplicate check; this local hides the field.
        val categories = taskDatabase?.taskDetailDao()
            ?.getAllCategories() as ArrayList<CategoryModel>
        if (TextUtils.isEmpty(categoryName.trim())) {
            textViewForError.visibility = View.VISIBLE
            textViewForError.text = getString(R.string.please_enter_cat_name)
        } else if (!categoryExists(categories, categoryName)) {
            val category = CategoryModel(
                categoryName = categoryName,
                categoryBackgroundColor = colorOfCategory
            )
            // The returned id is converted with toInt for the pager adapter; when it is null the
            // tab is still added but the adapter is not told.
            val categoryId = taskDatabase?.taskDetailDao()?.insertCategory(category)
            val tab = binding.tabLayout.newTab().setText(categoryName)
            binding.tabLayout.addTab(tab)
            categoryId?.let {
                pagerAdapter?.addCategory(categoryName, it.toInt())
            }
            // The new tab is the last one, so selecting it moves the pager to the new category.
            val lastTab = binding.tabLayout.getTabAt(binding.tabLayout.tabCount - 1)
            lastTab?.select()
            dialog.dismiss()
        } else {
            textViewForError.visibility = View.VISIBLE
            textViewForError.text = getString(R.string.this_name_already_exist)
        }

    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super.onBackPressed has started finishing the activity.
        ActivityUtils.onActivityExit(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivBackArrow -> onBackPressed()
            R.id.ivAddNewCategory -> showAddCategoryDialog()
            R.id.ivDeleteCategory -> openCategoryList()
            R.id.ivAddNewTaskForCat -> {
                showAddTaskDialog(
                    this,
                    getString(R.string.cancel),
                    getString(R.string.ok),
                    this
                )
            }
        }
    }

}
