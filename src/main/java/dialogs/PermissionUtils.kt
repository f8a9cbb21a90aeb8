/*
 * Wraps runtime permission checks and requests, plus one rationale dialog held in object state. A
 * screen checks with hasPermission and requests otherwise. After a refusal it can call
 * showRationale, whose buttons route back into the screen's own retry or dismiss code.
 * clearRationaleState closes that dialog.
 */
package dialogs

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionUtils {

    /** The rationale dialog currently shown, if any. */
    private var rationaleDialog: AlertDialog? = null

    /**
     * Every permission must be granted; an empty array yields true, since all holds on no
     * elements.
     */
    fun hasPermission(context: Context, permissions: Array<out String>): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    fun requestPermission(activity: Activity, permissions: Array<out String>, requestCode: Int) {
        // The answer arrives later in the activity's onRequestPermissionsResult under the same
        // requestCode.
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }

    /** Dismisses a rationale dialog left open by an earlier request. */
    fun clearRationaleState() {
        rationaleDialog?.dismiss()
        // Dropping the reference stops the object from holding the dialog, and the activity it
        // belongs to, after it closes.
        rationaleDialog = null
    }

    /**
     * Explains why the permission is needed. The positive button runs onRetry; the negative button
     * or back runs onDismiss.
     */
    fun showRationale(
        activity: Activity,
        title: String,
        message: String,
        onRetry: () -> Unit,
        onDismiss: () -> Unit
    ) {
        // Stored so clearRationaleState can dismiss it later.
        rationaleDialog = AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ -> onRetry() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> onDismiss() }
            .setOnCancelListener { onDismiss() }
            .show()
    }

    /** True while the system would still show its own request dialog for any of the permissions. */
    fun shouldShowRationale(activity: Activity, permissions: Array<out String>): Boolean =
        permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
}
