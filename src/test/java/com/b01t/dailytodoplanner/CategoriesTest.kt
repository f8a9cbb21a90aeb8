package com.b01t.dailytodoplanner

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.b01t.dailytodoplanner.activities.CategoryActivity
import com.b01t.dailytodoplanner.datalayers.database.CategoryModel
import com.b01t.dailytodoplanner.datalayers.database.TaskDatabase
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

    private val ctx get() = RuntimeEnvironment.getApplication()
    private val dao get() = TaskDatabase.getInstance(ctx).taskDetailDao()

    private fun storeCategories(vararg names: String) = names.forEach {
        dao.insertCategory(CategoryModel(categoryName = it, categoryBackgroundColor = "#2196F3"))
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun tabTitles(activity: Activity): List<String> {
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayoutMain)
        return (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
    }

    /** Opens the add-category dialog, types a name and presses OK; returns the dialog's error text. */
    private fun addCategory(activity: Activity, name: String): TextView {
        activity.findViewById<View>(R.id.ivAddNewCategory).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.etCategoryName).setText(name)
        dialog.findViewById<View>(R.id.tvOk).performClick()
        idle()
        return dialog.findViewById(R.id.tvErrorMessage)
    }

    @Test
    fun newCategoryIsStoredWithItsColourAndGetsATabButNotTwice() {
        storeCategories("Home", "Office", "Personal")
        val activity = Robolectric.buildActivity(CategoryActivity::class.java).setup().get()
        idle()
        assertEquals(listOf("Home", "Office", "Personal"), tabTitles(activity))

        addCategory(activity, "Work")
        assertEquals("#FF9D2C", dao.getCatColor("Work"))
        assertEquals(listOf("Home", "Office", "Personal", "Work"), tabTitles(activity))
        assertEquals(3, activity.findViewById<TabLayout>(R.id.tabLayoutMain).selectedTabPosition)

        val error = addCategory(activity, "Work")
        assertEquals(activity.getString(R.string.this_name_already_exist), error.text.toString())
        assertEquals(4, dao.getCategoryNameList().size)
    }
}
