// Stand-in for the ad network (banner, interstitial and app-open ads): no ad can be had here, so a
// load answers "not loaded" and a show goes on at once as if the ad was closed.
package com.module.services

import android.app.Activity

object AdsStandIn {

    fun loadAd(onLoaded: (Boolean) -> Unit) {
        onLoaded(false)
    }

    fun showAd(activity: Activity, onClosed: () -> Unit) {
        onClosed()
    }
}
