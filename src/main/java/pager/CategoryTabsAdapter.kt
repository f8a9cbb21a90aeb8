/*
 * Feeds a ViewPager2 with one page per category and builds each CategoryFragment from that
 * category's task list. It keeps a map from position to fragment, so addTask can push a newly
 * stored task straight to a page that is already built. addCategory only appends a page. Page ids
 * are offset by a value unique to each adapter, so the pager can tell its own pages from fragments
 * restored from earlier state.
 */
package pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.b01t.dailytodoplanner.activities.CategoryActivity
import com.b01t.dailytodoplanner.datalayers.database.TaskDatabase
import com.b01t.dailytodoplanner.datalayers.database.TasksOfDifferentCategoryModel
import com.b01t.dailytodoplanner.datalayers.model.CategoryAndTaskModel
import fragments.CategoryFragment
import interfaces.TaskClickListener

/**
 * One CategoryFragment per category, in list order. The list is the activity's own, so the tab
 * titles read from it stay in step with the pages.
 */
class CategoryTabsAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val activity: CategoryActivity,
    private val categories: ArrayList<CategoryAndTaskModel>,
    private val taskClickListener: TaskClickListener
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Filled only as the pager calls createFragment; a position missing here has no page yet.
     */
    private val fragments = HashMap<Int, CategoryFragment>()

    override fun getItemCount(): Int = categories.size

    // This adapter's own page ids: fragments restored after a restart carry an earlier adapter's
    // ids, so the pager drops them and builds its pages here, from the activity's lists.
    private val firstItemId = System.identityHashCode(this).toLong() shl 32

    /**
     * For example, with firstItemId 5 shl 32 = 21474836480, position 2 gets id 21474836482.
     */
    override fun getItemId(position: Int): Long = firstItemId + position

    /**
     * An id from another adapter falls outside 0 until itemCount after the subtraction, so it
     * counts as not contained.
     */
    override fun containsItem(itemId: Long): Boolean = itemId - firstItemId in 0 until itemCount

    override fun createFragment(position: Int): Fragment {
        val fragment = CategoryFragment.factoryCategory.newInstance(activity, categories[position].tasks, taskClickListener)
        fragments[position] = fragment
        return fragment
    }

    /**
     * Stores the task under the category at position and shows it on that page.
     */
    fun addTask(position: Int, taskName: String) {
        val category = categories[position]
        val taskOfCatId = TaskDatabase.getInstance(activity).taskDetailDao()
            .insertTasksOfDifferentCategories(TasksOfDifferentCategoryModel(0, category.id, taskName))
        category.tasks.add(TasksOfDifferentCategoryModel(taskOfCatId.toInt(), category.id, taskName))
        // A page not created yet is skipped; when it is built it reads category.tasks, which
        // already holds the new task.
        fragments[position]?.updateTasks(category.tasks)
    }

    /**
     * Appends a page for a category already stored under id.
     */
    fun addCategory(categoryName: String, id: Int) {
        categories.add(CategoryAndTaskModel(id, categoryName, ArrayList()))
        // The position is the new last index, for example 3 once a fourth category is added.
        notifyItemInserted(categories.size - 1)
    }
}
