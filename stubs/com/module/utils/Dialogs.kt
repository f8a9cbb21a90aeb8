// Stand-in for the maker's module (com.module.utils): the "buy ad-free" and "rate the app" dialogs,
// whose button runs the caller's action.
package com.module.utils

import android.app.Activity
import androidx.appcompat.app.AlertDialog

fun showDialogBuyAdFree(activity: Activity, onBuy: () -> Unit) {
    AlertDialog.Builder(activity)
        .setTitle("Go ad-free")
        .setMessage("Remove all ads from the app with a one-time purchase.")
        .setPositiveButton("Buy") { _, _ -> onBuy() }
        .setNegativeButton("Cancel", null)
        .show()
}

fun showRateAppDialog(activity: Activity, onRate: () -> Unit) {
    AlertDialog.Builder(activity)
        .setTitle("Rate the app")
        .setMessage("If you enjoy the app, please rate it in the store.")
        .setPositiveButton("Rate") { _, _ -> onRate() }
        .setNegativeButton("Later", null)
        .show()
}
