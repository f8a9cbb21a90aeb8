/*
 * Hands updating over to the app's store page; no version check is made here.
 */
package dialogs

import android.content.Context
import com.module.services.StoreStandIn

object UpdateChecker {

    /** Opens the app's store page through StoreStandIn, where the update is done. */
    fun startUpdate(context: Context) {
        StoreStandIn.openStorePage(context)
    }
}
