/*
 * Checks what the main screen does from a full start: first-run seeding, notification-permission
 * gating of each entry, the drawer, flag-driven visibility and the exit flow. startMain() always
 * passes through the splash and builds MainActivity from the intent the splash fired, so each call
 * is a complete start. Permission results are fed to onRequestPermissionsResult and activity
 * results through receiveResult by hand. Preference flags persist across starts within a test, so
 * the order of setValue calls decides what each start sees.
 */
package com.b01t.dailytodoplanner

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.b01t.dailytodoplanner.activities.AddTaskActivity
import com.b01t.dailytodoplanner.activities.AnalyticsActivity
import com.b01t.dailytodoplanner.activities.CategoryActivity
import com.b01t.dailytodoplanner.activities.CustomCalendarActivity
import com.b01t.dailytodoplanner.activities.MainActivity
import com.b01t.dailytodoplanner.activities.SplashActivity
import com.b01t.dailytodoplanner.activities.TodoListActivity
import com.b01t.dailytodoplanner.datalayers.database.TaskDatabase
import com.b01t.dailytodoplanner.notification.workmanager.NotificationWorkManager
import com.common.module.storage.AppPref
import com.module.activities.ExitActivity
import dialogs.PermissionConstants
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    @Before @After
    fun reset() = TestSupport.resetSingletons()

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Each call is a full start through the splash, so start-up work runs again each time.
     */
    private fun startMain(): MainActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
    }

    @Test
    fun firstStartSeedsCategoriesAndSuggestionsOnce() {
        startMain()
        val dao = TaskDatabase.getInstance(app).taskDetailDao()
        val categories = dao.getAllCategories()
        assertEquals(listOf("Home" to "#4CAF50", "Office" to "#F44336", "Personal" to "#2196F3"),
            categories.map { it.categoryName to it.categoryBackgroundColor })
        // First start stores three categories with 13, 16 and 13 suggestions and sets the
        // first-time flag.
        assertEquals(listOf(13, 16, 13), categories.map { dao.getTasksOfCategory(it.categoryId).size })
        assertTrue(AppPref.instance.sharedPreferences.getBoolean("COME_FIRST_TIME_IN_APP", false))

        startMain()
        // A second start adds nothing: still 3 categories and 13 + 16 + 13 = 42 suggestions.
        assertEquals(3, dao.getAllCategories().size)
        assertEquals(42, dao.getAllCategories().sumOf { dao.getTasksOfCategory(it.categoryId).size })
        // Each start schedules the engagement notification.
        val work = WorkManager.getInstance(app).getWorkInfosByTag(NotificationWorkManager::class.java.name).get()
        // Two starts, two enqueued requests.
        assertEquals(listOf(WorkInfo.State.ENQUEUED, WorkInfo.State.ENQUEUED), work.map { it.state })
    }

    @Test
    fun eachEntryAsksNotificationPermissionWithItsCodeThenOpensItsScreen() {
        // Each entry is the view to tap, the request code it must use and the screen it opens.
        val entries = listOf<Triple<(MainActivity) -> View, Int, Class<*>>>(
            Triple({ it.viewBinding.tvCalendar }, 11, CustomCalendarActivity::class.java),
            Triple({ it.viewBinding.rlAddTask }, 12, AddTaskActivity::class.java),
            Triple({ it.viewBinding.tvCategories }, 13, CategoryActivity::class.java),
            Triple({ it.viewBinding.tvAnalytics }, 14, AnalyticsActivity::class.java),
            Triple({ it.viewBinding.rlTodoList }, 15, TodoListActivity::class.java),
        )
        for ((view, code, screen) in entries) {
            // Denied again at the top of each pass, because the previous pass granted it.
            shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
            val main = startMain()
            view(main).performClick()
            val request = shadowOf(main).lastRequestedPermission
            assertEquals(code, request.requestCode)
            assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions.single())
            // The request shows up as a started activity with the request-permissions action.
            // Taking it off the queue lets the next read see the screen.
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).nextStartedActivity.action)
            shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
            // The grant is returned with the same code, and the code decides which screen opens.
            main.onRequestPermissionsResult(code, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
            assertEquals(screen.name, shadowOf(main).nextStartedActivity.component?.className)
            // Once granted, the entry opens its screen at once.
            view(main).performClick()
            val opened = shadowOf(main).nextStartedActivity
            assertEquals(screen.name, opened.component?.className)
            // Only the add-task entry marks its intent with isFromMain.
            if (code == 12) assertTrue(opened.getBooleanExtra("isFromMain", false))
        }
    }

    @Test
    fun refusedPermissionAsksAgainThenSendsToSettingsAndComesBackToTheScreen() {
        val main = startMain()
        // The permission array is passed as the result's permissions.
        val permissions = PermissionConstants.notificationPermission()
        val denied = intArrayOf(PackageManager.PERMISSION_DENIED)
        // The system still asks: the rationale's button asks again with the same code.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(permissions[0], true)
        // Code 13 is the categories entry.
        main.onRequestPermissionsResult(13, permissions, denied)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The second request reuses code 13.
        assertEquals(13, shadowOf(main).lastRequestedPermission.requestCode)

        // The system stopped asking: the rationale opens the app's settings; back from there the
        // screen that was asked for opens.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(permissions[0], false)
        main.onRequestPermissionsResult(13, permissions, denied)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Settings is opened for a result with the app's package URI.
        val settings = shadowOf(main).nextStartedActivityForResult
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.action)
        assertEquals("package:" + app.packageName, settings.intent.dataString)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
        // On return, with the permission now granted, the screen pending for code 13 opens.
        assertEquals(CategoryActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    /** Robolectric draws no frames: the drawer's slide is run to its end by hand. */
    private fun settle(main: MainActivity) = repeat(20) {
        // 20 steps of 50 ms give one second of looper time, and computeScroll advances the
        // drawer's scroll at each step.
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
        main.viewBinding.drawer.computeScroll()
    }

    @Test
    fun settingsIconTogglesTheDrawer() {
        val main = startMain()
        main.viewBinding.tbMain.settings.performClick()
        settle(main)
        assertTrue(main.viewBinding.drawer.isDrawerOpen(GravityCompat.START))
        main.viewBinding.tbMain.settings.performClick()
        settle(main)
        assertFalse(main.viewBinding.drawer.isDrawerOpen(GravityCompat.START))
    }

    @Test
    fun resumeHidesInAppAndMenuItemsByFlags() {
        // The order is in-app icon, ad-free menu item, consent menu item.
        fun visible(main: MainActivity) = listOf(
            main.viewBinding.tbMain.inApp.visibility == View.VISIBLE,
            main.viewBinding.navItem.menu.findItem(R.id.navAdsFreeVersion).isVisible,
            main.viewBinding.navItem.menu.findItem(R.id.navUserConsent).isVisible,
        )
        val prefs = AppPref.instance
        prefs.setValue("IS_FROM_PLAY_STORE", true)
        prefs.setValue("EEA_USER", true)
        // With both flags set, all three show.
        assertEquals(listOf(true, true, true), visible(startMain()))
        prefs.setValue("EEA_USER", false)
        // With EEA_USER off, only the consent item hides.
        assertEquals(listOf(true, true, false), visible(startMain()))
        prefs.setValue("EEA_USER", true)
        prefs.setValue("IS_FROM_PLAY_STORE", false)
        // With IS_FROM_PLAY_STORE off, all three hide whatever EEA_USER says.
        assertEquals(listOf(false, false, false), visible(startMain()))
        prefs.setValue("IS_FROM_PLAY_STORE", true)
        prefs.setValue("REMOVE_ADS_KEY", true)
        val main = startMain()
        // With REMOVE_ADS_KEY on, all three hide and the banner container is gone.
        assertEquals(listOf(false, false, false), visible(main))
        assertEquals(View.GONE, main.viewBinding.rlAds.adContainer.visibility)
    }

    @Test
    fun bannerShowsOnlyWhereTheSpaceBelowTheContentFitsIt() {
        // Qualifiers apply to activities built afterwards. The test expects a 900dp height to
        // leave room for the banner and 300dp not to.
        RuntimeEnvironment.setQualifiers("w360dp-h900dp")
        val tall = startMain()
        // Idles before reading, because visibility is expected to be decided by work posted after
        // setup.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, tall.viewBinding.rlAds.adContainer.visibility)
        RuntimeEnvironment.setQualifiers("w360dp-h300dp")
        val short = startMain()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, short.viewBinding.rlAds.adContainer.visibility)
    }

    @Test
    fun backOpensExitScreenWhoseExitResultTurnsTheNextAdOff() {
        val main = startMain()
        main.onBackPressed()
        val exit = shadowOf(main).nextStartedActivityForResult
        assertEquals(ExitActivity::class.java.name, exit.intent.component?.className)
        // Delivers the exit screen's result code straight to the main activity.
        shadowOf(main).receiveResult(exit.intent, PermissionConstants.exitResultCode(), null)
        val showAdOnReturn = com.b01t.dailytodoplanner.base.BaseActivity::class.java
            .getDeclaredField("showAdOnReturn").apply { isAccessible = true }
        // showAdOnReturn is a private static field on BaseActivity, read by reflection with a null
        // receiver. The exit result leaves it false.
        assertFalse(showAdOnReturn.getBoolean(null))
    }
}
