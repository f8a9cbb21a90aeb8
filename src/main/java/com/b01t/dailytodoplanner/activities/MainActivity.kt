/*
 * Runs the app's home screen: it routes taps from the toolbar, the main tiles and the navigation
 * drawer to the other screens, seeds default categories with suggested tasks once, schedules a
 * delayed notification job and adjusts ad, banner and purchase-related controls. On API 33 and
 * above, most tile taps go through the same notification-permission gate. If permission is
 * missing, the tap sends a request code (11 to 15). onRequestPermissionsResult re-checks the
 * permission and either opens the screen or shows a rationale. The rationale's retry either asks
 * again or opens the app settings through a per-screen launcher, whose callback calls the same
 * open method. Persistent flags read through AppPref decide first-run seeding, which menu entries
 * are hidden and whether to redirect to DemoActivity.
 */
package com.b01t.dailytodoplanner.activities

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.view.GravityCompat
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.b01t.dailytodoplanner.base.BaseActivity
import com.b01t.dailytodoplanner.R
import app.databinding.MainActivityBinding
import com.b01t.dailytodoplanner.datalayers.database.CategoryModel
import com.b01t.dailytodoplanner.datalayers.database.TaskDatabase
import com.b01t.dailytodoplanner.datalayers.database.TasksOfDifferentCategoryModel
import com.b01t.dailytodoplanner.datalayers.serverad.OnAdLoaded
import com.b01t.dailytodoplanner.notification.workmanager.NotificationWorkManager
import com.common.module.activity.PrivacyPolicyActivity
import com.common.module.storage.AppPref
import com.google.android.material.navigation.NavigationView
import com.module.activities.ExitActivity
import com.module.utils.showDialogBuyAdFree
import com.module.utils.showRateAppDialog
import dialogs.ActivityUtils
import dialogs.DateFormatUtils
import dialogs.PermissionConstants
import dialogs.PermissionUtils
import dialogs.ToolbarHelper
import dialogs.showDialogForCheckUpdate
import dialogs.showInfoDialog
import dialogs.showPromptDialog
import interfaces.AdStateListener
import java.util.concurrent.TimeUnit

class MainActivity : BaseActivity<MainActivityBinding>(MainActivityBinding::inflate), AdStateListener, OnAdLoaded,
    View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Created in setupDrawer and registered as a drawer listener; it stays null until init has
     * run.
     */
    private var drawerToggle: ActionBarDrawerToggle? = null
    /**
     * Assigned in init before seeding; every DAO call goes through safe calls, so while this is
     * null all inserts are silently skipped.
     */
    private var taskDatabase: TaskDatabase? = null
    /**
     * These four lists are filled only inside the first-run branch of
     * insertDefaultCategoriesOnFirstRun. The add helpers append, so calling them twice would
     * insert each suggestion twice.
     */
    private var categoryNames: ArrayList<String> = ArrayList()
    private var homeTaskNames: ArrayList<String> = ArrayList()
    private var personalTaskNames: ArrayList<String> = ArrayList()
    private var officeTaskNames: ArrayList<String> = ArrayList()
    /**
     * True when the launching intent carries the "comeFromDemo" extra at all; its value is never
     * read.
     */
    private var comeFromDemo = false

    /**
     * Appends the personal suggestions in display order. insertTasksForCategory inserts them in
     * the same order.
     */
    private fun addPersonalTaskNames() {
        personalTaskNames.add(getString(R.string.wake_up_specific_time))
        personalTaskNames.add(getString(R.string.make_bed_))
        personalTaskNames.add(getString(R.string.brush_teeth))
        personalTaskNames.add(getString(R.string.take_shower))
        personalTaskNames.add(getString(R.string.have_breakfast))
        personalTaskNames.add(getString(R.string.review_and_prioritize_task_for_day))
        personalTaskNames.add(getString(R.string.exercise_meditate))
        personalTaskNames.add(getString(R.string.prepare_lunch_or_dinner))
        personalTaskNames.add(getString(R.string.review_calendar))
        personalTaskNames.add(getString(R.string.spend_time_with_family))
        personalTaskNames.add(getString(R.string.read_book_watch_movie))
        personalTaskNames.add(getString(R.string.prepare_for_next_day))
        personalTaskNames.add(getString(R.string.go_to_sleep))
    }

    /**
     * Inserts one suggestion row per name, all linked to categoryId. An empty list inserts
     * nothing. With a null database, each insert is skipped.
     */
    private fun insertTasksForCategory(taskNames: ArrayList<String>, categoryId: Long) {
        for (taskName in taskNames) {
            // The row id is narrowed with toInt, which keeps only the low 32 bits; for example, id
            // 3 stays 3.
            val taskSuggestion = TasksOfDifferentCategoryModel(0, categoryId.toInt(), taskName)
            taskDatabase?.taskDetailDao()
                ?.insertTasksOfDifferentCategories(taskSuggestion)
        }
    }

    private fun initAds() {
        loadAds()
    }

    /**
     * Defers the banner decision until the next layout pass, because view heights read before
     * layout are 0. Both onResume and onComplete call this, and each call adds its own one-shot
     * listener.
     */
    private fun observeBannerLayout() {
        binding.rlMain.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener first makes it fire only once. Without this, every later
                // layout pass would show or hide the banner again.
                binding.rlMain.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Example: if the root is 1920 px tall and the toolbar, add-task background and
                // main area are 150, 300 and 1300 px, the remaining space is 170 px. The banner
                // shows only if the adsize dimension is smaller than 170 px.
                val contentHeight = ( binding.tbMain.toolbar.height
                        + binding.rlAddTaskBg.height
                        + binding.rlMain.height )

                // Show the banner only when the space left below the content fits it
                val remainingSpace = binding.root.height - contentHeight
                if (remainingSpace > resources.getDimensionPixelSize(R.dimen.adsize)) {
                    ActivityUtils.showBanner(this@MainActivity, binding.rlAds.adContainer)
                } else {
                    ActivityUtils.hideBanner(this@MainActivity, binding.rlAds.adContainer)
                }
            }
        })
    }

    /**
     * The id must exist in the drawer menu; findItem returns null otherwise and setting isVisible
     * on it would throw. This class only ever hides items, never shows them again.
     */
    private fun hideMenuItem(menuItemId: Int) {
        val menu = binding.navItem.menu
        val menuItem = menu.findItem(menuItemId)
        menuItem.isVisible = false
    }

    /**
     * Seeds the three default categories and their suggestion lists the first time the app runs.
     * The "COME_FIRST_TIME_IN_APP" preference marks that seeding has happened.
     */
    private fun insertDefaultCategoriesOnFirstRun() {
        val seededBefore = AppPref.instance.sharedPreferences.getBoolean("COME_FIRST_TIME_IN_APP", false)
        if (!seededBefore) {
            addDefaultCategoryNames()
            addDefaultHomeTaskNames()
            addDefaultOfficeTaskNames()
            addPersonalTaskNames()
            // The initial value is replaced on every pass, because each name in categoryNames
            // equals one of the three strings matched below.
            var categoryColor = " "
            for (category in categoryNames) {
                when (category) {
                    getString(R.string.home) -> {
                        categoryColor = getString(R.string.green_cat)
                    }
                    getString(R.string.office) -> {
                        categoryColor = getString(R.string.red_cat)
                    }
                    getString(R.string.personal) -> {
                        categoryColor = getString(R.string.blue_cat)
                    }
                }
                // Each category gets its own colour string: home gets green_cat, office red_cat
                // and personal blue_cat.
                val categoryModel = CategoryModel(categoryName = category, categoryBackgroundColor = categoryColor)
                // The value returned by insertCategory is used as the parent id for that
                // category's suggestions. It is null only when the database is null, and then the
                // matching block below is skipped.
                val categoryId = taskDatabase?.taskDetailDao()?.insertCategory(categoryModel)
                when(category) {
                    getString(R.string.home) -> {
                        categoryId?.let {
                            insertTasksForCategory(homeTaskNames, it.toLong())
                        }
                    }
                    getString(R.string.office) -> {
                        categoryId?.let {
                            insertTasksForCategory(officeTaskNames, it.toLong())
                        }
                    }
                    getString(R.string.personal) -> {
                        categoryId?.let {
                            insertTasksForCategory(personalTaskNames, it.toLong())
                        }
                    }
                }
            }
        }
        // Written on every call, outside the if. Once this runs, later launches skip seeding, even
        // if the inserts above did nothing.
        AppPref.instance.setValue("COME_FIRST_TIME_IN_APP", true)
    }

    /**
     * Opens AddTaskActivity directly below API 33. On API 33 and above, it first needs the
     * notification permission; without it, it requests the permission with code 12.
     */
    private fun openAddTask() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (PermissionUtils.hasPermission(this, PermissionConstants.notificationPermission())) {
                val intent = Intent(this, AddTaskActivity::class.java)
                // Marks the launch as coming from this screen; only the receiving activity reads
                // this extra.
                intent.putExtra("isFromMain", true)
                openScreen(intent)
            } else {
                PermissionUtils.requestPermission(
                    this,
                    PermissionConstants.notificationPermission(),
                    12
                )
            }
        } else {
            val intent = Intent(this, AddTaskActivity::class.java)
            intent.putExtra("isFromMain", true)
            openScreen(intent)
        }
    }

    /**
     * Follows the same gate as openAddTask, with request code 14 for the analytics screen.
     */
    private fun openAnalytics() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (PermissionUtils.hasPermission(this, PermissionConstants.notificationPermission())) {
                openScreen(Intent(this, AnalyticsActivity::class.java))
            } else {
                PermissionUtils.requestPermission(
                    this,
                    PermissionConstants.notificationPermission(),
                    14
                )
            }
        } else {
            openScreen(Intent(this, AnalyticsActivity::class.java))
        }
    }

    /**
     * Follows the same gate, with request code 13 for the category screen.
     */
    private fun openCategories() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (PermissionUtils.hasPermission(this, PermissionConstants.notificationPermission())) {
                openScreen(Intent(this, CategoryActivity::class.java))
            } else {
                PermissionUtils.requestPermission(
                    this,
                    PermissionConstants.notificationPermission(),
                    13
                )
            }
        } else {
            openScreen(Intent(this, CategoryActivity::class.java))
        }
    }

    /**
     * Follows the same gate, with request code 11 for the calendar screen.
     */
    private fun openCustomCalendar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (PermissionUtils.hasPermission(this, PermissionConstants.notificationPermission())) {
                openScreen(Intent(this, CustomCalendarActivity::class.java))
            } else {
                PermissionUtils.requestPermission(
                    this,
                    PermissionConstants.notificationPermission(),
                    11
                )
            }
        } else {
            openScreen(Intent(this, CustomCalendarActivity::class.java))
        }

    }

    /**
     * Opens without a permission check, unlike the tile destinations.
     */
    private fun openLicenses() {
        openScreen(Intent(this, LicenseDetailActivity::class.java))
    }

    /**
     * Passes the policy address as the "url" extra and uses startActivity directly instead of
     * openScreen.
     */
    private fun openPrivacyPolicy() {
        val intent = Intent(this, PrivacyPolicyActivity::class.java)
        intent.putExtra("url", "http://policy.example:8081/consent/policy/app")
        startActivity(intent)
    }

    /**
     * Follows the same gate, with request code 15 for the to-do list screen.
     */
    private fun openTodoList() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (PermissionUtils.hasPermission(this, PermissionConstants.notificationPermission())) {
                openScreen(Intent(this, TodoListActivity::class.java))
            } else {
                PermissionUtils.requestPermission(
                    this,
                    PermissionConstants.notificationPermission(),
                    15
                )
            }
        } else {
            openScreen(Intent(this, TodoListActivity::class.java))
        }
    }

    /**
     * Sends all toolbar and tile clicks to onClick and drawer selections to
     * onNavigationItemSelected.
     */
    private fun setupClickListeners() {
        binding.tbMain.rateHome.setOnClickListener(this)
        binding.tbMain.settings.setOnClickListener(this)
        binding.tbMain.inApp.setOnClickListener(this)
        binding.rlAddTask.setOnClickListener(this)
        binding.navItem.setNavigationItemSelectedListener(this)
        binding.tvCalendar.setOnClickListener(this)

        binding.tvCategories.setOnClickListener(this)
        binding.tvAnalytics.setOnClickListener(this)
        binding.rlTodoList.setOnClickListener(this)
    }

    /**
     * The launchers are registered as property initializers, so registration happens when the
     * activity is constructed, before it starts. The AndroidX result API requires that order.
     */
    private val exitActivityLauncher:ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == PermissionConstants.exitResultCode()) {
                BaseActivity.setShouldShowAd(false)
            }
        }

    /**
     * Runs when the user returns from the app settings screen. It turns the ad flag off, then
     * calls openAddTask again, which checks the permission afresh, so a still-denied permission
     * starts a new request.
     */
    private val addTaskLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            BaseActivity.setShouldShowAd(false)
            openAddTask()
        }

    /**
     * Does the same for the calendar screen after returning from settings.
     */
    private val customCalendarLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            BaseActivity.setShouldShowAd(false)
            openCustomCalendar()
        }

    /**
     * Does the same for the category screen after returning from settings.
     */
    private val categoryLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            BaseActivity.setShouldShowAd(false)
            openCategories()
        }

    /**
     * Does the same for the analytics screen after returning from settings.
     */
    private val analyticsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            BaseActivity.setShouldShowAd(false)
            openAnalytics()
        }

    /**
     * Does the same for the to-do list screen after returning from settings.
     */
    private val todoListLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            BaseActivity.setShouldShowAd(false)
            openTodoList()
        }

    /**
     * Hands this activity to the base class as the listener for ad state callbacks.
     */
    override fun getAdStateListener(): AdStateListener {
        return this
    }

    /**
     * Ignores the loaded argument. Unless the screen was opened with the "comeFromDemo" extra, a
     * true "isStatusChanged" preference replaces this screen with DemoActivity.
     */
    override fun adLoad(loaded: Boolean) {
        if (!comeFromDemo) {
            val isStatusChanged =
                AppPref.instance.sharedPreferences.getBoolean("isStatusChanged", false)
            if (isStatusChanged) {
                startActivity(Intent(this, DemoActivity::class.java))
                finish()
            }
        }
    }

    /**
     * Back never closes this screen directly; it launches ExitActivity and handles the result in
     * exitActivityLauncher.
     */
    override fun onBackPressed() {
        val intent = Intent(this, ExitActivity::class.java)
        exitActivityLauncher.launch(intent)
    }

    /**
     * Dispatches by view id; ids with no branch are ignored, and so is a null view.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivInApp -> showBuyAdFreeDialog()
            R.id.ivRateHome -> showRateAppDialog()
            R.id.ivSettings -> toggleDrawer()
            R.id.rlAddTask -> openAddTask()
            R.id.tvCalendar -> openCustomCalendar()
            R.id.tvCategories -> openCategories()
            R.id.tvAnalytics -> openAnalytics()
            R.id.rlTodoList -> openTodoList()
        }
    }

    /**
     * Applies the same banner and remove-ads rules as onResume, then checks for a pending
     * purchase.
     */
    override fun onComplete() {
        if (ActivityUtils.isAdsEnabled()) {
            observeBannerLayout()
        } else {
            binding.rlAds.adContainer.visibility = View.GONE
        }
        val removeAds = AppPref.instance.sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)
        if (removeAds) {
            binding.tbMain.inApp.visibility = View.GONE
            hideMenuItem(R.id.navUserConsent)
            hideMenuItem(R.id.navAdsFreeVersion)
        }
        checkPendingPurchase()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    /**
     * Online-only actions (ad-free purchase, consent, privacy policy) show the info dialog instead
     * when there is no network.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.navAdsFreeVersion -> {
                if (ToolbarHelper.isNetworkConnected(this)) {
                    showDialogBuyAdFree(this) {
                        buyAdFree()
                    }
                } else {
                    showInfoDialog()
                }
            }
            R.id.navUserConsent -> {
                handleUserConsentClick()
            }
            R.id.navRateApp -> {
                showRateAppDialog()
            }
            R.id.navCheckUpdate -> {
                showDialogForCheckUpdate()
            }
            R.id.navPrivacyPolicy -> {
                openPrivacyPolicyIfAllowed()
            }
            R.id.navLicenceAndCredits -> {
                openLicenses()
            }
            R.id.navShareApp -> {
                val shareMessage = getString(R.string.share_app_message)
                ToolbarHelper.shareApp(this, shareMessage)
            }
        }
        // The drawer closes and true is returned for every item, including ids with no branch, so
        // each selection counts as handled.
        binding.drawer.closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * The method re-checks the permission through PermissionUtils rather than reading
     * grantResults. A grant opens the screen linked to that request code; a denial shows the
     * rationale with the same code, so the retry path reaches the matching launcher.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            12 -> {
                if (PermissionUtils.hasPermission(this, PermissionConstants.notificationPermission())) {
                    openAddTask()
                } else {
                    val title = getString(R.string.notification_permission)
                    val message = getString(R.string.permission_msg)
                    requestPermissionWithRationale(12, title, message, permissions)
                }
            }
            11 -> {
                if (PermissionUtils.hasPermission(this, PermissionConstants.notificationPermission())) {
                    openCustomCalendar()
                } else {
                    val title = getString(R.string.notification_permission)
                    val message = getString(R.string.permission_msg)
                    requestPermissionWithRationale(11, title, message, permissions)
                }
            }
            14 -> {
                if (PermissionUtils.hasPermission(this, PermissionConstants.notificationPermission())) {
                    openAnalytics()
                } else {
                    val title = getString(R.string.notification_permission)
                    val message = getString(R.string.permission_msg)
                    requestPermissionWithRationale(14, title, message, permissions)
                }
            }
            13 -> {
                if (PermissionUtils.hasPermission(this, PermissionConstants.notificationPermission())) {
                    openCategories()
                } else {
                    val title = getString(R.string.notification_permission)
                    val message = getString(R.string.permission_msg)
                    requestPermissionWithRationale(13, title, message, permissions)
                }
            }
            15 -> {
                if (PermissionUtils.hasPermission(this, PermissionConstants.notificationPermission())) {
                    openTodoList()
                } else {
                    val title = getString(R.string.notification_permission)
                    val message = getString(R.string.permission_msg)
                    requestPermissionWithRationale(15, title, message, permissions)
                }
            }
        }
    }

    /**
     * Three preferences decide which controls stay visible. The consent item remains only when ads
     * are not removed, "IS_FROM_PLAY_STORE" is true and "EEA_USER" is true. The ad-free item and
     * toolbar button need only the first two.
     */
    override fun onResume() {
        if (ActivityUtils.isAdsEnabled()) {
            observeBannerLayout()
        } else {
            binding.rlAds.adContainer.visibility = View.GONE
        }
        val removeAds = AppPref.instance.sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)
        if (removeAds) {
            binding.tbMain.inApp.visibility = View.GONE
            hideMenuItem(R.id.navUserConsent)
            hideMenuItem(R.id.navAdsFreeVersion)
        }
        val isFromPlayStore = AppPref.instance.sharedPreferences.getBoolean("IS_FROM_PLAY_STORE", false)
        if (!isFromPlayStore) {
            binding.tbMain.inApp.visibility = View.GONE
            hideMenuItem(R.id.navAdsFreeVersion)
            hideMenuItem(R.id.navUserConsent)
        }
        val eeaUser = AppPref.instance.sharedPreferences.getBoolean("EEA_USER", false)
        if (!eeaUser) {
            hideMenuItem(R.id.navUserConsent)
        }
        // super.onResume runs after the visibility changes.
        super.onResume()
    }

    /**
     * Offers the consent form only while ads are not removed; otherwise it just hides the consent
     * menu item.
     */
    private fun handleUserConsentClick() {
        if (ToolbarHelper.isNetworkConnected(this)) {
            val removeAds = AppPref.instance
                .sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)
            if (!removeAds) {
                showConsentForm()
            } else {
                hideMenuItem(R.id.navUserConsent)
            }
        } else {
            showInfoDialog()
        }
    }

    private fun showBuyAdFreeDialog() {
        if (ToolbarHelper.isNetworkConnected(this)) {
            showDialogBuyAdFree(this) { buyAdFree() }
        } else {
            showInfoDialog()
        }
    }

    private fun openPrivacyPolicyIfAllowed() {
        if (ToolbarHelper.isNetworkConnected(this)) {
            openPrivacyPolicy()
        } else {
            showInfoDialog()
        }
    }

    /**
     * Shows the rating dialog and forwards its confirm action to ToolbarHelper.rateApp.
     */
    private fun showRateAppDialog() {
        showRateAppDialog(this) {
            ToolbarHelper.rateApp(this)
        }
    }

    /**
     * Opens the start drawer if it is closed and closes it otherwise.
     */
    private fun toggleDrawer() {
        if (!binding.drawer.isDrawerOpen(GravityCompat.START)) {
            binding.drawer.openDrawer(GravityCompat.START)
        } else {
            binding.drawer.closeDrawer(GravityCompat.START)
        }
    }

    private fun loadAds() {
        loadAdsFor(this)
    }

    /**
     * Reads the "IS_PURCHASE_PENDING" flag and shows the prompt dialog only when it is true. It
     * runs from both init and onComplete.
     */
    private fun checkPendingPurchase() {
        val isPurchasePending =
            AppPref.instance.sharedPreferences
                .getBoolean("IS_PURCHASE_PENDING", false)
        if (isPurchasePending) {
            showPromptDialog()
        }
    }

    /**
     * Shows the rationale for a denied request. Retrying either asks again or sends the user to
     * the app settings screen. requestCode selects which launcher reopens the screen afterwards;
     * codes outside 11 to 15 launch nothing.
     */
    private fun requestPermissionWithRationale(
        requestCode: Int,
        rationaleTitle: String,
        rationaleMessage: String,
        permissions: Array<out String>
    ) {
        // Resets the rationale state in PermissionUtils before each new rationale dialog.
        PermissionUtils.clearRationaleState()
        PermissionUtils.showRationale(
            this,
            rationaleTitle,
            rationaleMessage,
            onRetry = {
                // Once the system stops asking, send the user to the app settings screen
                if (!PermissionUtils.shouldShowRationale(this, permissions)) {
                    // This intent opens this package's page in the system app settings.
                    val intent = Intent().apply {
                        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        data = Uri.fromParts("package", packageName, null)
                    }
                    when (requestCode) {
                        12 -> addTaskLauncher.launch(intent)
                        11 -> customCalendarLauncher.launch(intent)
                        14 -> analyticsLauncher.launch(intent)
                        13 -> categoryLauncher.launch(intent)
                        15 -> todoListLauncher.launch(intent)
                    }
                } else {
                    // While the system still allows a prompt, retry repeats the request with the
                    // same code, which returns to onRequestPermissionsResult.
                    PermissionUtils.requestPermission(this, permissions, requestCode)
                }
            }
        ) { }
    }

    /**
     * Enqueues a one-time NotificationWorkManager job delayed by the interval from
     * DateFormatUtils; for example, an interval of 30 runs it about 30 minutes later. Each call
     * adds a separate request, and nothing here cancels earlier ones.
     */
    private fun scheduleNotificationWork() {
        val interval = DateFormatUtils.getIntervalMinutes()
        val request = OneTimeWorkRequest.Builder(NotificationWorkManager::class.java)
            .setInitialDelay(interval, TimeUnit.MINUTES)
            .build()
        WorkManager.getInstance(applicationContext).enqueue(request)
    }

    /**
     * Runs once per onCreate. The database is assigned first because seeding at the end depends on
     * it. The drawer and toolbar are set up before ads load, and seeding comes last.
     */
    private fun init() {
        taskDatabase = TaskDatabase.getInstance(this)
        // hasExtra checks only that the key is present, so any value counts.
        comeFromDemo = intent.hasExtra("comeFromDemo")
        setupClickListeners()
        setupDrawer()
        setUpToolbar()
        scheduleNotificationWork()
        initAds()
        checkPendingPurchase()
        insertDefaultCategoriesOnFirstRun()
    }

    /**
     * Shows the in-app, settings and rate buttons on every creation; onResume and onComplete may
     * hide the in-app button again.
     */
    private fun setUpToolbar() {
        val toolbar = binding.tbMain.toolbar
        ToolbarHelper.setupToolbar(this, toolbar)
        binding.tbMain.inApp.visibility = View.VISIBLE
        binding.tbMain.settings.visibility = View.VISIBLE
        binding.tbMain.rateHome.visibility = View.VISIBLE
    }

    /**
     * Ties the toggle to the drawer layout with the open and close descriptions. syncState makes
     * the toggle indicator match the drawer's current state.
     */
    private fun setupDrawer() {
        drawerToggle = ActionBarDrawerToggle(
            this,
            binding.drawer,
            R.string.nav_open,
            R.string.nav_close
        )
        binding.drawer.addDrawerListener(drawerToggle!!)
        drawerToggle!!.syncState()
    }

    /**
     * The order here sets the order in which categories are inserted, and so the order of their
     * row ids.
     */
    private fun addDefaultCategoryNames() {
        categoryNames.add(getString(R.string.home))
        categoryNames.add(getString(R.string.office))
        categoryNames.add(getString(R.string.personal))
    }

    /**
     * Appends the home suggestions; they are inserted under the home category's id.
     */
    private fun addDefaultHomeTaskNames() {
        homeTaskNames.add(getString(R.string.make_bed))
        homeTaskNames.add(getString(R.string.clean_kitchen))
        homeTaskNames.add(getString(R.string.organize_kitchen))
        homeTaskNames.add(getString(R.string.laundry))
        homeTaskNames.add(getString(R.string.dusting_and_vaccuming))
        homeTaskNames.add(getString(R.string.organizing))
        homeTaskNames.add(getString(R.string.grocery_shopping))
        homeTaskNames.add(getString(R.string.self_care))
        homeTaskNames.add(getString(R.string.planning))
        homeTaskNames.add(getString(R.string.manage_finance))
        homeTaskNames.add(getString(R.string.today_is_holiday))
        homeTaskNames.add(getString(R.string.make_party))
        homeTaskNames.add(getString(R.string.make_imp_calls))
    }

    /**
     * Unlike the other lists, these office suggestions are fixed literals rather than string
     * resources, so they are not localized.
     */
    private fun addDefaultOfficeTaskNames() {
        officeTaskNames.add("Review and respond to emails.")
        officeTaskNames.add("Review upcoming meetings and prepare any necessary materials.")
        officeTaskNames.add("Work on project X.")
        officeTaskNames.add("Attend team meeting.")
        officeTaskNames.add("Follow up on any pending tasks.")
        officeTaskNames.add("Prepare and send out weekly report.")
        officeTaskNames.add("Review and respond to any customer inquiries.")
        officeTaskNames.add("Review and update project plans.")
        officeTaskNames.add("Team meeting.")
        officeTaskNames.add("Meeting with clients.")
        officeTaskNames.add("Review and plan for next week.")
        officeTaskNames.add("Organize work emails and files.")
        officeTaskNames.add("Organize customer files.")
        officeTaskNames.add("Organize financial documents.")
        officeTaskNames.add("Organize project files.")
        officeTaskNames.add("Organize personal files.")
    }
}
