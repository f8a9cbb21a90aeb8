/*
 * Checks the category screen: its tabs, its add-name dialogs, each category's suggestion list, and
 * the separate screen that deletes categories. All checks run against the DAO. Categories are
 * seeded directly in argument order, and tests rely on that order when they index
 * getAllCategories(). Dialogs are reached as ShadowDialog's latest dialog, so each lookup must
 * follow the click that opened it. Lists are measured and laid out by hand so their view holders
 * exist for lookup. Reflection reads the pager's inner RecyclerView so its touch slop can be
 * compared before and after the tabs are rebuilt.
 */
package com.b01t.dailytodoplanner

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.b01t.dailytodoplanner.activities.CategoryActivity
import com.b01t.dailytodoplanner.activities.ListOfCategoryActivity
import com.b01t.dailytodoplanner.datalayers.database.CategoryModel
import com.b01t.dailytodoplanner.datalayers.database.TaskDatabase
import com.b01t.dailytodoplanner.datalayers.database.TasksOfDifferentCategoryModel
import fragments.CategoryFragment
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CategoriesTest {

    @Before @After
    fun reset() = TestSupport.resetSingletons()

    /**
     * Getters, not stored values, so each use reads the application and database after the reset.
     */
    private val ctx get() = RuntimeEnvironment.getApplication()
    private val dao get() = TaskDatabase.getInstance(ctx).taskDetailDao()

    /**
     * Each name gets the same colour. Insertion order makes getAllCategories()[1] Office when
     * Home, Office and Personal are stored in that order.
     */
    private fun storeCategories(vararg names: String) = names.forEach {
        dao.insertCategory(CategoryModel(categoryName = it, categoryBackgroundColor = "#2196F3"))
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun tabTitles(activity: Activity): List<String> {
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayoutMain)
        return (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
    }

    /** Opens a name dialog by its button, types a name and presses OK; returns the dialog's error text. */
    private fun enterName(activity: Activity, button: Int, name: String): TextView {
        activity.findViewById<View>(button).performClick()
        // The latest dialog is the one the click just opened.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.etCategoryName).setText(name)
        dialog.findViewById<View>(R.id.tvOk).performClick()
        // Lets work posted by OK run before the caller checks the database or the tabs.
        idle()
        return dialog.findViewById(R.id.tvErrorMessage)
    }

    /**
     * A measure spec of 0 is UNSPECIFIED. Laying out in a 1080 × 1920 box creates the visible
     * holders that findViewHolderForAdapterPosition returns.
     */
    private fun laidOut(list: RecyclerView) = list.apply { measure(0, 0); layout(0, 0, 1080, 1920) }

    /**
     * The !! fails if the position was not laid out.
     */
    private fun row(list: RecyclerView, position: Int) = laidOut(list).findViewHolderForAdapterPosition(position)!!.itemView

    private fun pager(activity: Activity) = activity.findViewById<ViewPager2>(R.id.vpTask)

    /** The suggestion list on the category page at [position]. */
    private fun page(activity: CategoryActivity, position: Int) = (activity.supportFragmentManager
        .findFragmentByTag("f" + pager(activity).adapter!!.getItemId(position)) as CategoryFragment).binding.rvTasksOfCategory

    /** The pager's drag distance before it starts paging. */
    private fun touchSlop(activity: Activity): Int {
        // ViewPager2 keeps its RecyclerView in a private field, and that view keeps its slop in
        // another, so both are read by reflection.
        val list = ViewPager2::class.java.getDeclaredField("mRecyclerView").apply { isAccessible = true }.get(pager(activity))
        return RecyclerView::class.java.getDeclaredField("mTouchSlop").apply { isAccessible = true }.getInt(list)
    }

    @Test
    fun newCategoryIsStoredWithItsColourAndGetsATabButNotTwice() {
        storeCategories("Home", "Office", "Personal")
        val activity = Robolectric.buildActivity(CategoryActivity::class.java).setup().get()
        idle()
        assertEquals(listOf("Home", "Office", "Personal"), tabTitles(activity))

        enterName(activity, R.id.ivAddNewCategory, "Work")
        // The new category is stored with this colour.
        assertEquals("#FF9D2C", dao.getCatColor("Work"))
        assertEquals(listOf("Home", "Office", "Personal", "Work"), tabTitles(activity))
        // The new tab, index 3, becomes the selected one.
        assertEquals(3, activity.findViewById<TabLayout>(R.id.tabLayoutMain).selectedTabPosition)

        // Entering the same name again shows the duplicate error and stores nothing, so the count
        // stays at four.
        val error = enterName(activity, R.id.ivAddNewCategory, "Work")
        assertEquals(activity.getString(R.string.this_name_already_exist), error.text.toString())
        assertEquals(4, dao.getCategoryNameList().size)
    }

    @Test
    fun suggestionIsStoredUnderTheShownTabAndDeletedAfterAsking() {
        storeCategories("Home", "Office", "Personal")
        // Index 1 is Office, by insertion order.
        val office = dao.getAllCategories()[1].categoryId
        val activity = Robolectric.buildActivity(CategoryActivity::class.java).setup().get()
        // Selecting tab 1 decides which category a new suggestion is stored under.
        activity.findViewById<TabLayout>(R.id.tabLayoutMain).getTabAt(1)!!.select()
        idle()

        // A name of only a space is rejected with the enter-name error.
        val error = enterName(activity, R.id.ivAddNewTaskForCat, " ")
        assertEquals(activity.getString(R.string.enter_task_name), error.text.toString())
        enterName(activity, R.id.ivAddNewTaskForCat, "Call boss")
        // Stored under Office, the tab on screen.
        assertEquals(listOf("Call boss"), dao.getTasksOfCategory(office).map { it.taskNameOfCat })
        val list = page(activity, 1)
        assertEquals(1, laidOut(list).adapter!!.itemCount)

        // Delete asks first, so the suggestion is still stored until OK is pressed on the
        // confirmation.
        row(list, 0).findViewById<View>(R.id.ivDeleteTaskOfCategory).performClick()
        assertEquals(1, dao.getTasksOfCategory(office).size)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvOk).performClick()
        assertEquals(0, dao.getTasksOfCategory(office).size)
        // After OK, the page's adapter is empty as well.
        assertEquals(0, list.adapter!!.itemCount)
    }

    @Test
    fun categoryListDeletesSelectedAddedCategoriesWithTheirSuggestionsAndTabsAreRebuilt() {
        storeCategories("Home", "Office", "Personal", "Gym", "Work")
        // Index 3 is Gym, which gets one suggestion.
        val gym = dao.getAllCategories()[3].categoryId
        dao.insertTasksOfDifferentCategories(TasksOfDifferentCategoryModel(id = gym, taskNameOfCat = "Run"))
        val categories = Robolectric.buildActivity(CategoryActivity::class.java).setup().get()
        // Read before any rebuild, so the rebuilt pager can be checked against it.
        val slop = touchSlop(categories)
        categories.findViewById<View>(R.id.ivDeleteCategory).performClick()
        val intent = shadowOf(categories).nextStartedActivity
        val activity = Robolectric.buildActivity(ListOfCategoryActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvShowCategory)
        val delete = activity.findViewById<View>(R.id.ivDelete)

        // Tapping row 0 leaves the delete icon hidden. Row 3 toggles it on and off, and the third
        // tap leaves Gym selected.
        row(list, 0).performClick()
        assertEquals(View.GONE, delete.visibility)
        row(list, 3).performClick()
        assertEquals(View.VISIBLE, delete.visibility)
        row(list, 3).performClick()
        assertEquals(View.GONE, delete.visibility)
        row(list, 3).performClick()
        delete.performClick()
        // Still five until the confirmation is accepted.
        assertEquals(5, dao.getCategoryNameList().size)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvOk).performClick()

        // Gym is gone along with its suggestions, and the list shrinks to four.
        assertEquals(listOf("Home", "Office", "Personal", "Work"), dao.getCategoryNameList())
        assertEquals(0, dao.getTasksOfCategory(gym).size)
        assertEquals(4, list.adapter!!.itemCount)
        // Returning from the list, even as cancelled, rebuilds the tabs from the database.
        shadowOf(categories).receiveResult(intent, Activity.RESULT_CANCELED, null)
        idle()
        assertEquals(listOf("Home", "Office", "Personal", "Work"), tabTitles(categories))
        // The rebuilt pager keeps its original drag threshold.
        assertEquals(slop, touchSlop(categories))
    }

    @Test
    fun restartedScreenShowsEachCategorysSuggestions() {
        storeCategories("Home", "Office")
        val office = dao.getAllCategories()[1].categoryId
        dao.insertTasksOfDifferentCategories(TasksOfDifferentCategoryModel(id = office, taskNameOfCat = "Call boss"))
        val controller = Robolectric.buildActivity(CategoryActivity::class.java).setup()
        controller.get().findViewById<TabLayout>(R.id.tabLayoutMain).getTabAt(1)!!.select()
        idle()
        // Recreating restores the pager's fragments.
        val activity = controller.recreate().get()
        idle()
        // page() looks up the fragment under ViewPager2's "f" + item id tag. The restored Office
        // page must still hold its one suggestion.
        assertEquals(1, laidOut(page(activity, 1)).adapter!!.itemCount)
    }
}
