/*
 * Opens a licence screen: onCreate runs init, which first sets up the toolbar, then narrows the
 * WebView with side margins, colours the status bar and finally calls loadUrl. loadUrl configures
 * the WebView for zoom and wide viewport, then lists the "license" asset folder and loads each
 * HTML file found there. The toolbar's settings icon acts as the back control.
 */
package com.b01t.dailytodoplanner.activities

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import com.b01t.dailytodoplanner.base.BaseActivity
import com.b01t.dailytodoplanner.R
import com.common.module.databinding.CommanActivityWebviewAllBinding
import interfaces.AdStateListener

/**
 * Shows the bundled licence HTML pages in a WebView; this screen has no ad-state listener, so
 * getAdStateListener() returns null.
 */
class LicenseDetailActivity : BaseActivity<CommanActivityWebviewAllBinding>(LicenseBindingInflater) {

    override fun getAdStateListener(): AdStateListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    private fun init() {
        setUpToolbar()

        // The cast requires the WebView's parent to supply margin layout params; reassigning them
        // at the next step makes the view apply the new 20 px side margins.
        val param = binding.wvAll.layoutParams as ViewGroup.MarginLayoutParams
        param.setMargins(20, 0, 20, 0)
        binding.wvAll.layoutParams = param
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimaryDark)
        loadUrl()
    }

    private fun loadUrl() {
        // Cache is cleared first so assets are re-read each time the screen opens.
        binding.wvAll.clearCache(true)
        binding.wvAll.settings?.setBuiltInZoomControls(true)
        binding.wvAll.setInitialScale(2)
        binding.wvAll.settings?.setLoadWithOverviewMode(true)
        binding.wvAll.settings?.setUseWideViewPort(true)
        // Any failure while listing assets is only printed, leaving the WebView empty.
        try {
            // Loads every bundled licence page; the last one listed is what stays shown
            val assets = assets.list("license")
            if (assets != null) {
                for (filename in assets) {
                    // Skips empty names and non-HTML files, e.g. "notes.txt" is never loaded.
                    if (!TextUtils.isEmpty(filename) && filename.endsWith(".html")) {
                        binding.wvAll.loadUrl("file:///android_asset/license/$filename")
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setUpToolbar() {
        val finalWindow = window
        val windowInsetsController = WindowCompat.getInsetsController(finalWindow, window.decorView)
        // Light status bar appearance means dark status bar icons on the colour set in init.
        windowInsetsController?.isAppearanceLightStatusBars = true
        binding.tvToolbarTitle.text = getString(R.string.license_credits)
        // The settings icon is shown and reused as a back button.
        binding.ivSettings.visibility = View.VISIBLE
        binding.ivSettings.setOnClickListener {
            onBackPressed()
        }
    }
}
