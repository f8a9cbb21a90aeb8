/*
 * Passes the entered values together with the dialog and its own error view, so validation happens
 * in the receiver.
 */
package interfaces

import android.app.Dialog
import androidx.appcompat.widget.AppCompatTextView

/**
 * Receives the add-category dialog's name and "#RRGGBB" colour; the receiver shows the error or
 * dismisses the dialog.
 */
interface ColorAndNameOfCategoryInterface {
    fun onSaveCategory(name: String, color: String, errorText: AppCompatTextView, dialog: Dialog)
}
