/*
 * Passes the dialog and its error view along, so the receiver decides whether the name is
 * accepted.
 */
package interfaces

import android.app.Dialog
import androidx.appcompat.widget.AppCompatTextView

/**
 * Receives the add-task dialog's name; the receiver shows the error or dismisses the dialog.
 */
interface PassTaskNameInterface {
    fun onSaveTask(name: String, errorText: AppCompatTextView, dialog: Dialog)
}
