/*
 * Sends debug-level messages to Logcat; @JvmStatic gives Java callers a static call.
 */
package utils

import android.util.Log

object LogHelper {

    @JvmStatic
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}
