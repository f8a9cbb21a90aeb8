package dialogs

import android.content.Context
import com.module.services.StoreStandIn

object UpdateChecker {

    /** Updating is done by the store (a stand-in here): opens the app's store page. */
    fun startUpdate(context: Context) {
        StoreStandIn.openStorePage(context)
    }
}
