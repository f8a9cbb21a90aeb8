// Stand-in for the store's billing service (the ad-free purchase): it answers "unpaid"; only a
// test's own call may set testPurchaseAnswer to answer "paid".
package com.module.services

import android.app.Activity

object BillingStandIn {

    var testPurchaseAnswer = false

    fun purchaseAdFree(activity: Activity, onResult: (paid: Boolean) -> Unit) {
        onResult(testPurchaseAnswer)
    }
}
