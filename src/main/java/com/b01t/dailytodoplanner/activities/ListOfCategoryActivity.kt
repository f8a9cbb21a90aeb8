/*
 * Shows the user's categories from TaskDatabase in a list with an empty view, and lets
 * non-built-in ones be selected and deleted. init must open the database and build the adapter
 * before loadCategories, since loading reads through the DAO and pushes the result into the
 * adapter. Taps toggle isSelected on the shared categories list and adjust selectedCount, which
 * controls whether the toolbar delete icon shows. Confirming deletion removes the selected
 * categories and their tasks from the database and the list, then resets the count.
 */
package com.b01t.dailytodoplanner.activities

import adapter.CategoryAdapter
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.b01t.dailytodoplanner.base.BaseActivity
import com.b01t.dailytodoplanner.R
import com.b01t.dailytodoplanner.datalayers.database.CategoryModel
import com.b01t.dailytodoplanner.datalayers.database.TaskDatabase
import com.b01t.dailytodoplanner.datalayers.serverad.OnAdLoaded
import app.databinding.CategoryListBinding
import interfaces.CategoryClickListener
import interfaces.AdStateListener
import dialogs.ToolbarHelper
import dialogs.ActivityUtils
import dialogs.showDeleteDialog

class ListOfCategoryActivity : BaseActivity<CategoryListBinding>(CategoryListBindingInflater),
    AdStateListener, OnAdLoaded, View.OnClickListener, CategoryClickListener {

    private var adapter: CategoryAdapter? = null
    /**
     * Shared with the adapter; loadCategories swaps in the DAO's list and every later toggle and
     * removal works on that instance.
     */
    private var categories = ArrayList<CategoryModel>()
    private var database: TaskDatabase? = null
    /**
     * Must equal the number of entries with isSelected true; it decides delete icon visibility.
     */
    private var selectedCount = 0

    override fun getAdStateListener(): AdStateListener
        = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    private fun init() {
        ActivityUtils.loadAd(this, binding.rlAds.adContainer)
        setUpToolbar()
        database = TaskDatabase.getInstance(this)
        setClickListeners()
        setupRecyclerView()
        loadCategories()
    }


    override fun onComplete() {

    }

    override fun adLoad(isAdLoaded: Boolean) {

    }

    private fun setClickListeners() {
        binding.tbCustomMain.backArrow.setOnClickListener(this)
        binding.tbCustomMain.delete.setOnClickListener(this)
    }

    private fun setupRecyclerView() {
        val emptyView: LinearLayout = findViewById(R.id.llEmptyViewMain)

        binding.rvShowCategory.setEmptyView(emptyView)
        binding.rvShowCategory.setEmptyData(
            getString(R.string.no_cat_found),
            true,
            false
        )

        adapter = CategoryAdapter(this, categories, this)
        binding.rvShowCategory.setAdapter(adapter)
    }

    private fun loadCategories() {
        // The cast requires the DAO to return an ArrayList, because deleteSelectedCategories
        // removes items from it in place.
        categories = database?.taskDetailDao()?.getAllCategories() as ArrayList<CategoryModel>
        adapter?.updateCategories(categories)

    }

    override fun onCategoryClick(categoryModel: CategoryModel) {
        // The built-in categories can never be selected for deletion
        if (categoryModel.categoryName != getString(R.string.home_cat)
            && categoryModel.categoryName != getString(R.string.office)
            && categoryModel.categoryName != getString(R.string.personal)
        ) {
            // Example: with selectedCount 1, tapping the selected item drops it to 0 and the
            // delete icon is hidden.
            if (categoryModel.isSelected) {
                selectedCount--
                categoryModel.isSelected=false
            } else {
                selectedCount++
                categoryModel.isSelected=true
            }

            if (selectedCount > 0)
                binding.tbCustomMain.delete.visibility =View.VISIBLE
            else
                binding.tbCustomMain.delete.visibility =View.GONE


            adapter?.updateCategories(categories)

        }
    }

    private fun showDeleteConfirmation() {
        // No dialog appears when the list has three or fewer entries or nothing is selected.
        if (categories.size > 3 && selectedCount > 0) {
            // The trailing lambda given to showDeleteDialog is what runs the deletion.
            showDeleteDialog(
                this,
                getString(R.string.delete_category),
                getString(R.string.are_u_sure_delete_category),
                getString(R.string.cancel),
                getString(R.string.delete)
            ) { deleteSelectedCategories() }
        }
    }

    private fun deleteSelectedCategories() {
        var i = 0
        // Example: [A*, B*, C] with A and B selected; at i 0, A is removed, i steps back and
        // returns to 0, then B is removed, and C is kept, ending at i 1.
        while (categories.size > i) {
            if (categories[i].isSelected) {
                // The category row is deleted, then every task stored under its categoryId.
                database?.taskDetailDao()?.deleteCategory(categories[i])
                database?.taskDetailDao()?.deleteTasksOfCategory(categories[i].categoryId)
                categories.removeAt(i)
                adapter?.notifyItemRemoved(i)
                // Step back so the item shifted into this position is checked too
                i--
            }
            i++
        }
        // Every selected item has been removed, so the count resets and the icon hides.
        selectedCount = 0
        binding.tbCustomMain.delete.visibility = View.GONE
        // A full refresh after the per-item removal notifications keeps the list in step with
        // categories.
        adapter?.notifyDataSetChanged()
    }

    private fun setUpToolbar() {
        val toolbar = binding.tbCustomMain.toolbar
        ToolbarHelper.setupToolbar(this,toolbar)
        binding.tbCustomMain.toolbarTitle.visibility = View.VISIBLE
        binding.tbCustomMain.toolbarTitle.text =getString(R.string.category_list)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }


    override fun onClick(v: View?) {
            // Dispatches by view id; clicks from any other view are ignored.
            when (v?.id) {
                R.id.ivBackArrow -> {
                    onBackPressed()
                }
                R.id.ivDelete -> {
                    showDeleteConfirmation()
                }
            }
    }


}
