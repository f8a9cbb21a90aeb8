// Stand-in for the ad consent form (user messaging platform): there is no form to show here, so the
// form completes at once.
package com.module.services

import android.app.Activity

object ConsentStandIn {

    fun showConsentForm(activity: Activity, onComplete: () -> Unit) {
        onComplete()
    }
}
