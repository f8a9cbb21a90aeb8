/*
 * Fixed permission and result values shared by screens, so requests and results use the same ones.
 */
package dialogs

import android.Manifest
import android.app.Activity

object PermissionConstants {

    /** The permission asked before opening a screen that schedules reminders (API 33+). */
    fun notificationPermission(): Array<String> = arrayOf(Manifest.permission.POST_NOTIFICATIONS)

    /** Result code ExitActivity returns when the user leaves the app. */
    fun exitResultCode(): Int = Activity.RESULT_OK
}
