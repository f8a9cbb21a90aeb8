package dialogs

import android.content.Context

object UpdateChecker {

    /** Updating is done by the store: opens the app's store page. */
    fun startUpdate(context: Context) {
        ToolbarHelper.rateApp(context)
    }
}
