/*
 * Robolectric tests of MainActivity's toolbar and drawer actions and the screens they start: the
 * ad-free purchase, consent, rating and update, privacy policy, licences, sharing, the
 * pending-purchase prompt, and the status-changed redirect to DemoActivity. Connectivity is faked
 * through the shadow ConnectivityManager, the purchase result through
 * BillingStandIn.testPurchaseAnswer, and app flags through AppPref values set before startMain.
 * Dialogs are read with ShadowDialog.getLatestDialog, so each check applies to whichever dialog
 * opened last.
 */
package com.b01t.dailytodoplanner

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import com.b01t.dailytodoplanner.activities.DemoActivity
import com.b01t.dailytodoplanner.activities.LicenseDetailActivity
import com.b01t.dailytodoplanner.activities.MainActivity
import com.common.module.activity.PrivacyPolicyActivity
import com.common.module.storage.AppPref
import com.module.services.BillingStandIn
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class ServiceScreensTest {

    @Before @After
    fun reset() {
        TestSupport.resetSingletons()
        // This static flag outlives each test just as the singletons do, so it goes back to false
        // before and after every test.
        BillingStandIn.testPurchaseAnswer = false
    }

    private val app get() = RuntimeEnvironment.getApplication()

    private fun startMain(intent: Intent? = null): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

    /**
     * A null active network reads as offline, and a connected Wi-Fi NetworkInfo reads as online.
     */
    private fun setOnline(online: Boolean) {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(
            if (online) ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) else null)
    }

    /**
     * performIdentifierAction runs the drawer item's handler as a tap would, without opening the
     * drawer.
     */
    private fun drawer(main: MainActivity, id: Int) = main.viewBinding.navItem.menu.performIdentifierAction(id, 0)

    /**
     * A showing dialog that holds tvSecondaryText is how these tests recognise the no-internet
     * dialog.
     */
    private fun latestDialogHas(id: Int): Boolean =
        (ShadowDialog.getLatestDialog() as Dialog).run { isShowing && findViewById<View>(id) != null }

    /**
     * Idling after the click lets work posted by the button's listener finish before the
     * assertions.
     */
    private fun clickPositive() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Reads the preferences directly with a false default, so a key that was never set counts as
     * false.
     */
    private fun flag(key: String) = AppPref.instance.sharedPreferences.getBoolean(key, false)

    @Test
    fun adFreeOfflineShowsNoInternetOnlineBuysThroughBilling() {
        AppPref.instance.setValue("IS_FROM_PLAY_STORE", true)
        AppPref.instance.setValue("EEA_USER", true)
        val main = startMain()
        setOnline(false)
        main.viewBinding.tbMain.inApp.performClick()
        assertTrue(latestDialogHas(R.id.tvSecondaryText))
        // Dismissing the dialog first means the next check only passes if a new dialog is showing.
        ShadowDialog.getLatestDialog().dismiss()
        drawer(main, R.id.navAdsFreeVersion)
        assertTrue(latestDialogHas(R.id.tvSecondaryText))

        setOnline(true)
        main.viewBinding.tbMain.inApp.performClick()
        // With testPurchaseAnswer false, confirming the purchase leaves ads on and the toolbar
        // button visible.
        clickPositive()
        assertFalse(flag("REMOVE_ADS_KEY"))
        assertEquals(View.VISIBLE, main.viewBinding.tbMain.inApp.visibility)

        // With testPurchaseAnswer true, the purchase sets REMOVE_ADS_KEY, hides the button, and
        // hides both the ad-free and consent items.
        BillingStandIn.testPurchaseAnswer = true
        drawer(main, R.id.navAdsFreeVersion)
        clickPositive()
        assertTrue(flag("REMOVE_ADS_KEY"))
        assertEquals(View.GONE, main.viewBinding.tbMain.inApp.visibility)
        assertFalse(main.viewBinding.navItem.menu.findItem(R.id.navAdsFreeVersion).isVisible)
        assertFalse(main.viewBinding.navItem.menu.findItem(R.id.navUserConsent).isVisible)
    }

    @Test
    fun consentOfflineShowsNoInternetAndHidesOnceAdsRemoved() {
        AppPref.instance.setValue("IS_FROM_PLAY_STORE", true)
        AppPref.instance.setValue("EEA_USER", true)
        val main = startMain()
        setOnline(false)
        drawer(main, R.id.navUserConsent)
        assertTrue(latestDialogHas(R.id.tvSecondaryText))
        ShadowDialog.getLatestDialog().dismiss()
        setOnline(true)
        drawer(main, R.id.navUserConsent)
        // Online, the consent action keeps its drawer item visible. Once REMOVE_ADS_KEY is set,
        // the next tap hides it.
        assertTrue(main.viewBinding.navItem.menu.findItem(R.id.navUserConsent).isVisible)
        AppPref.instance.setValue("REMOVE_ADS_KEY", true)
        drawer(main, R.id.navUserConsent)
        assertFalse(main.viewBinding.navItem.menu.findItem(R.id.navUserConsent).isVisible)
    }

    @Test
    fun rateAndUpdateOpenTheStorePage() {
        val main = startMain()
        // The toolbar rate button, the drawer rate item and the update dialog all open the store
        // page for this package.
        val storePage = "market://details?id=" + app.packageName
        main.viewBinding.tbMain.rateHome.performClick()
        clickPositive()
        assertEquals(storePage, shadowOf(main).nextStartedActivity.dataString)
        drawer(main, R.id.navRateApp)
        clickPositive()
        assertEquals(storePage, shadowOf(main).nextStartedActivity.dataString)
        drawer(main, R.id.navCheckUpdate)
        // The update dialog is confirmed through tvUpdateNow, not through an AlertDialog positive
        // button.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvUpdateNow).performClick()
        assertEquals(storePage, shadowOf(main).nextStartedActivity.dataString)
    }

    @Test
    fun privacyPolicyLicencesAndShare() {
        val main = startMain()
        setOnline(false)
        drawer(main, R.id.navPrivacyPolicy)
        assertTrue(latestDialogHas(R.id.tvSecondaryText))
        // Offline, the privacy item shows the dialog and starts no activity.
        assertNull(shadowOf(main).nextStartedActivity)
        setOnline(true)
        drawer(main, R.id.navPrivacyPolicy)
        val policy = shadowOf(main).nextStartedActivity
        assertEquals(PrivacyPolicyActivity::class.java.name, policy.component?.className)
        // Robolectric's WebView loads nothing: only the address handed to it is read.
        val policyScreen = Robolectric.buildActivity(PrivacyPolicyActivity::class.java, policy).setup().get()
        // The policy address travels in the "url" extra, and the screen must hand exactly that
        // address to its WebView.
        val url = policy.getStringExtra("url")
        assertNotNull(url)
        assertEquals(url, shadowOf(policyScreen.findViewById<WebView>(R.id.wvAll)).lastLoadedUrl)

        drawer(main, R.id.navLicenceAndCredits)
        val licences = Robolectric.buildActivity(LicenseDetailActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // Licences load HTML bundled in the app's assets.
        assertEquals("file:///android_asset/license/licenses.html", shadowOf(licences.viewBinding.wvAll).lastLoadedUrl)
        licences.viewBinding.ivSettings.performClick()
        // ivSettings acts as back and finishes the screen.
        assertTrue(licences.isFinishing)

        drawer(main, R.id.navShareApp)
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the send intent, whose text begins with share_app_message.
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith(app.getString(R.string.share_app_message)))
    }

    @Test
    fun pendingPurchasePromptOpensOnStart() {
        // Set before startMain, so the purchase prompt opens at once. Tapping tvBuy closes it.
        AppPref.instance.setValue("IS_PURCHASE_PENDING", true)
        startMain()
        assertTrue(latestDialogHas(R.id.tvBuy))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvBuy).performClick()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun statusChangedOpensDemoWhoseButtonsOpenTheStoreOrTheMainScreen() {
        // The demo content is read from ad_data.json under changeStatus. buttonText "New
        // app##Install" is split at "##", giving "New app" as the name and "Install" as the button
        // label.
        File(app.filesDir, "ad_data.json").writeText(
            """{"changeStatus":{"appLogo":"${File(app.filesDir, "logo.png").path}","description":"A new app",
               "buttonText":"New app##Install","playStoreUrl":"market://details?id=other.app"}}""")
        // With isStatusChanged set, MainActivity finishes straight away and starts DemoActivity
        // instead.
        AppPref.instance.setValue("isStatusChanged", true)
        val main = startMain()
        assertTrue(main.isFinishing)
        val demoIntent = shadowOf(main).nextStartedActivity
        assertEquals(DemoActivity::class.java.name, demoIntent.component?.className)

        val demo = Robolectric.buildActivity(DemoActivity::class.java, demoIntent).setup().get()
        assertEquals(listOf("New app", "A new app", "Install"),
            listOf(demo.viewBinding.tvName, demo.viewBinding.tvDescription, demo.viewBinding.tvNavigate).map { it.text.toString() })
        demo.viewBinding.tvNavigate.performClick()
        assertEquals("market://details?id=other.app", shadowOf(demo).nextStartedActivity.dataString)
        demo.viewBinding.tvSkip.performClick()
        // Skip starts MainActivity with the intent from the demo. Built from that intent, it stays
        // open and starts nothing further.
        val mainAgain = startMain(shadowOf(demo).nextStartedActivity)
        assertTrue(demo.isFinishing)
        assertFalse(mainAgain.isFinishing)
        assertNull(shadowOf(mainAgain).nextStartedActivity)

        val demo2 = Robolectric.buildActivity(DemoActivity::class.java, demoIntent).setup().get()
        // Back also finishes the demo.
        demo2.onBackPressed()
        assertTrue(demo2.isFinishing)
    }
}
