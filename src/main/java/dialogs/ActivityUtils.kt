/*
 * Screen-level helpers shared by activities: ad visibility, edge-to-edge insets and the exit
 * transition. Ad state lives only in the stored REMOVE_ADS_KEY flag, read again on each
 * isAdsEnabled call, so loadAd follows a purchase stored later the next time it runs.
 * setupActivity installs a listener that redoes the padding whenever the insets change.
 * onActivityExit only affects the transition of a finish already requested.
 */
package dialogs

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.common.module.storage.AppPref

/**
 * Screen helpers. A banner is its container shown or hidden, and there is no interstitial to
 * show.
 */
object ActivityUtils {

    /** False once the ad-free purchase is stored. */
    fun isAdsEnabled(): Boolean =
        !AppPref.instance.sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)

    fun showBanner(activity: Activity, container: ViewGroup) {
        container.visibility = View.VISIBLE
    }

    fun hideBanner(activity: Activity, container: ViewGroup) {
        container.visibility = View.GONE
    }

    /** Shows the banner container while ads are enabled, hides it otherwise. */
    fun loadAd(activity: Activity, container: ViewGroup) {
        // A fresh install has no REMOVE_ADS_KEY entry, so this shows the container until the flag
        // is stored as true.
        if (isAdsEnabled()) showBanner(activity, container) else hideBanner(activity, container)
    }

    /** Called when leaving a screen; does nothing, as there is no interstitial to show. */
    fun showAd(activity: Activity) {
    }

    /**
     * Draws the window edge to edge and pads the content by the system bars, so nothing sits
     * under the status or navigation bar.
     */
    fun setupActivity(activity: Activity) {
        // Lets the window draw behind the system bars; the listener below then supplies the room
        // they take.
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        val content = activity.findViewById<View>(android.R.id.content)
        ViewCompat.setOnApplyWindowInsetsListener(content) { view, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // This replaces any padding the content view had; for example, a 24 px status bar and
            // a 48 px navigation bar give top 24 and bottom 48.
            view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            // Returned unconsumed, so views inside the content can still read the same insets.
            insets
        }
    }

    /** Slide animation for a screen that is finishing; call after finish/onBackPressed. */
    @Suppress("DEPRECATION")
    fun onActivityExit(activity: Activity) {
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
    }
}
