package com.b01t.dailytodoplanner.base

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.b01t.dailytodoplanner.datalayers.serverad.OnAdLoaded
import com.common.module.storage.AppPref
import com.module.services.AdsStandIn
import com.module.services.BillingStandIn
import com.module.services.ConsentStandIn
import dialogs.ActivityUtils
import interfaces.TaskActionListener

/**
 * Base of the app's screens: inflates the screen's binding, opens screens, loads ads and runs the
 * ad-free purchase and the consent form. When the app comes back from the background, an ad is
 * shown unless a screen cleared isHomeClick or turned it off with setShouldShowAd(false).
 */
abstract class BaseActivity<VB : ViewBinding>(private val inflate: (LayoutInflater) -> VB) : AppCompatActivity() {

    val binding: VB by lazy { inflate(layoutInflater) }

    /** Told when a purchase or the consent form completes; null on screens that have none. */
    abstract fun getTaskActionListener(): TaskActionListener?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun onStart() {
        super.onStart()
        startedScreens++
    }

    override fun onStop() {
        super.onStop()
        startedScreens--
        // No screen of the app is left in view: the app went to the background.
        if (startedScreens == 0 && !isChangingConfigurations) {
            isHomeClick = true
        }
    }

    override fun onResume() {
        super.onResume()
        if (isHomeClick && showAdOnReturn && ActivityUtils.isAdsEnabled()) {
            AdsStandIn.showAd(this) {}
        }
        isHomeClick = false
        showAdOnReturn = true
    }

    fun openScreen(intent: Intent) {
        if (ActivityUtils.isAdsEnabled()) {
            AdsStandIn.showAd(this) { startActivity(intent) }
        } else {
            startActivity(intent)
        }
    }

    fun loadAdsFor(onAdLoaded: OnAdLoaded) {
        if (ActivityUtils.isAdsEnabled()) {
            AdsStandIn.loadAd { loaded -> onAdLoaded.adLoad(loaded) }
        } else {
            onAdLoaded.adLoad(false)
        }
    }

    fun buyAdFree() {
        BillingStandIn.purchaseAdFree(this) { paid ->
            if (paid) {
                AppPref.instance.setValue("REMOVE_ADS_KEY", true)
                getTaskActionListener()?.onComplete()
            }
        }
    }

    fun showConsentForm() {
        ConsentStandIn.showConsentForm(this) {
            getTaskActionListener()?.onComplete()
        }
    }

    fun showMessage(message: String, isLong: Boolean) {
        Toast.makeText(this, message, if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }

    companion object {
        /** Set when the app goes to the background; screens clear it after returning from another app. */
        var isHomeClick = false

        private var showAdOnReturn = true
        private var startedScreens = 0

        /** false: no ad the next time a screen resumes. */
        fun setShouldShowAd(show: Boolean) {
            showAdOnReturn = show
        }
    }
}
