/*
 * Builds and shows modal dialogs over a given Context: a delete confirmation, a save/discard
 * choice, name entry for a category or a task, two single-button notices and an update prompt.
 * Each function creates a fresh Dialog, sets its layout, clears the window background, sizes the
 * window to SCREEN_WIDTH minus a tenth, wires its buttons and calls show(). Results leave only
 * through caller-supplied listeners or interfaces. The category and task dialogs do not dismiss
 * themselves on OK; they pass the trimmed name, the error view and the dialog to the interface. No
 * state is shared between calls.
 */
@file:JvmName("DialogsKt")

package dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import colorpicker.ColorPickerDialog
import com.b01t.dailytodoplanner.R
import com.common.module.utils.SCREEN_WIDTH
import app.databinding.DialogAppUpdateCheckBinding
import app.databinding.DialogBuyAdFreePendingBinding
import app.databinding.DialogInternetConnectionBinding
import interfaces.ColorAndNameOfCategoryInterface
import interfaces.DiscardDialogueInterface
import interfaces.PassTaskNameInterface

/**
 * Shows a non-cancelable confirmation. OK runs onClickOkBtn with the clicked view and then
 * dismisses. Cancel only dismisses, so the callback fires at most once per dialog.
 */
fun showDeleteDialog(
    context: Context, title: String, msg: String,
    cancelBtnTxt: String, okBtnTxt: String,
    onClickOkBtn: View.OnClickListener
) {
    val alertDialog = Dialog(context)
    alertDialog.setContentView(R.layout.layout_delete_file_dialogue)
    // The window's current attributes are copied first so every other window setting is kept and
    // only width and height change.
    val layoutParams = WindowManager.LayoutParams()
    var window: Window? = alertDialog.window
    if (window != null) {
        layoutParams.copyFrom(window.attributes)
        // A transparent window background leaves only the layout's own background visible around
        // the content.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        // This replaces the MATCH_PARENT width with a pixel width of nine tenths of the screen,
        // using integer division: a SCREEN_WIDTH of 1080 gives 1080 - 108 = 972.
        layoutParams.width = SCREEN_WIDTH - (SCREEN_WIDTH / 10)
        window.attributes = layoutParams
    }
    // Back presses and outside touches do nothing, so the dialog closes only through its two
    // buttons.
    alertDialog.setCancelable(false)
    val tvTitle: TextView = alertDialog.findViewById<AppCompatTextView>(R.id.tvDelete)
    val tvMessage: TextView = alertDialog.findViewById<AppCompatTextView>(R.id.tvMessage)
    val tvOk = alertDialog.findViewById<AppCompatTextView>(R.id.tvOk)
    val tvCancel = alertDialog.findViewById<AppCompatTextView>(R.id.tvCancel)

    tvTitle.text = title
    tvMessage.text = msg
    tvOk.text = okBtnTxt
    tvCancel.text = cancelBtnTxt

    tvOk.setOnClickListener {
        onClickOkBtn.onClick(it); alertDialog.dismiss()
    }
    tvCancel.setOnClickListener { alertDialog.dismiss() }
    alertDialog.show()
}

/**
 * Shows a cancelable notice with the shared window sizing. The close icon, a back press or an
 * outside touch dismisses it, and nothing is reported back.
 */
fun Context.showInfoDialog() {
    val alertDialog = Dialog(this)
    val binding = DialogInternetConnectionBinding
        .inflate(LayoutInflater.from(this))
    alertDialog.setContentView(binding.root)
    val window: Window? = alertDialog.window
    if (window != null) {
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(window.attributes)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.width = SCREEN_WIDTH - (SCREEN_WIDTH / 10)
        window.attributes = layoutParams
    }

    binding.closeIcon.setOnClickListener {
        alertDialog.dismiss()
    }
    alertDialog.show()
}

/**
 * The dialog is cancelable, so a back press or outside touch closes it without calling either
 * callback. OK runs onClickOkBtn and Cancel runs onDiscard, each before dismissing.
 */
fun showSaveDiscardDialog(
    context: Context, title: String, msg: String,
    cancelBtnTxt: String, okBtnTxt: String,
    discardDialogueInterface: DiscardDialogueInterface,
    onClickOkBtn: View.OnClickListener
) {
    val alertDialog = Dialog(context)
    alertDialog.setContentView(R.layout.layout_save_discard_dialogue)
    val layoutParams = WindowManager.LayoutParams()
    var window: Window? = alertDialog.window
    if (window != null) {
        layoutParams.copyFrom(window.attributes)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.width = SCREEN_WIDTH - (SCREEN_WIDTH / 10)
        window.attributes = layoutParams
    }
    alertDialog.setCancelable(true)
    val tvTitle: TextView = alertDialog.findViewById<AppCompatTextView>(R.id.tvDelete)
    val tvMessage: TextView = alertDialog.findViewById<AppCompatTextView>(R.id.tvMessage)
    val tvOk = alertDialog.findViewById<AppCompatTextView>(R.id.tvOk)
    val tvCancel = alertDialog.findViewById<AppCompatTextView>(R.id.tvCancel)

    tvTitle.text = title
    tvMessage.text = msg
    tvOk.text = okBtnTxt
    tvCancel.text = cancelBtnTxt

    tvOk.setOnClickListener {
        onClickOkBtn.onClick(it); alertDialog.dismiss()
    }
    tvCancel.setOnClickListener {
        discardDialogueInterface.onDiscard()
        alertDialog.dismiss()
    }
    alertDialog.show()
}

fun showAddCategoryDialog(
    context: Context, cancelBtnTxt: String, okBtnTxt: String,
    colorAndNameOfCategoryInterface: ColorAndNameOfCategoryInterface
) {
    val alertDialog = Dialog(context)
    alertDialog.setContentView(R.layout.layout_add_category_dialogue)

    val layoutParams = WindowManager.LayoutParams()
    val window: Window? = alertDialog.window
    if (window != null) {
        layoutParams.copyFrom(window.attributes)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.width = SCREEN_WIDTH - (SCREEN_WIDTH / 10)
        window.attributes = layoutParams
    }
    alertDialog.setCancelable(false)
    val tvOk = alertDialog.findViewById<AppCompatTextView>(R.id.tvOk)
    val tvCancel = alertDialog.findViewById<AppCompatTextView>(R.id.tvCancel)
    val ivColorPicker = alertDialog.findViewById<AppCompatImageView>(R.id.ivColorPicker)
    val ivSelectedColor = alertDialog.findViewById<AppCompatImageView>(R.id.ivSelectedColor)
    val etCategoryName = alertDialog.findViewById<AppCompatEditText>(R.id.etCategoryName)
    val tvErrorMessage = alertDialog.findViewById<AppCompatTextView>(R.id.tvErrorMessage)
    // toInt() keeps the full opaque ARGB value as a signed Int color, which is the preset shown
    // before the picker is used.
    var selectedColor = 0xFFFF9D2C.toInt()

    // The drawable resource must be a GradientDrawable so its fill can be recolored; any other
    // type fails this cast.
    var drawable = ContextCompat.getDrawable(context, R.drawable.drawable_show_selected_color)
            as GradientDrawable
    drawable.setColor(selectedColor)
    ivSelectedColor.background = drawable
    // Selected color as "#RRGGBB", without the alpha channel
    var passColor = String.format("#%06X", 0xFFFFFF and selectedColor)

    // The picker opens at the current selectedColor. Its callback recolors the preview and updates
    // both selectedColor and passColor, so reopening the picker starts from the last pick.
    ivColorPicker.setOnClickListener {
        ColorPickerDialog(
            context,
            selectedColor
        ) { color ->
            drawable.setColor(color)
            ivSelectedColor.background = drawable
            selectedColor = color
            // The mask drops alpha: a color of 0x80123456 gives 0x123456 and a passColor of
            // "#123456".
            passColor = String.format("#%06X", 0xFFFFFF and color)
        }.show()
    }
    tvOk.text = okBtnTxt
    tvCancel.text = cancelBtnTxt

    // Any edit hides the error message that the save callback may have shown. The other two
    // methods are required by TextWatcher and do nothing.
    etCategoryName.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            tvErrorMessage.visibility = View.GONE
        }

        override fun afterTextChanged(s: Editable?) {
        }
    })
    // The lambda reads passColor when clicked, so the latest picked color is sent rather than the
    // one present when the listener was set. OK does not dismiss the dialog here.
    tvOk.setOnClickListener { saveCategory(colorAndNameOfCategoryInterface, etCategoryName, passColor, tvErrorMessage, alertDialog) }
    tvCancel.setOnClickListener {
        alertDialog.dismiss()
    }
    alertDialog.show()
}

/**
 * Trims the name and forwards it with the color string, the error view and the dialog. A blank
 * entry arrives as "" because no check happens here; validation and dismissal are left to the
 * interface.
 */
private fun saveCategory(
    colorAndNameOfCategoryInterface: ColorAndNameOfCategoryInterface, etName: AppCompatEditText,
    passColor: String, tvErrorMessage: AppCompatTextView, alertDialog: Dialog
) {
    val name = etName.text.toString().trim()
    colorAndNameOfCategoryInterface.onSaveCategory(name, passColor, tvErrorMessage, alertDialog)
}

/**
 * Reuses the add-category layout as a task-name prompt. The dialog is non-cancelable; Cancel
 * dismisses it, and OK forwards through saveTask while leaving it open.
 */
fun showAddTaskDialog(
    context: Context,
    cancelBtnTxt: String,
    okBtnTxt: String,
    passTaskNameInterface: PassTaskNameInterface
) {
    val alertDialog = Dialog(context)
    alertDialog.setContentView(R.layout.layout_add_task_of_category_dialogue)

    val layoutParams = WindowManager.LayoutParams()
    val window: Window? = alertDialog.window
    if (window != null) {
        layoutParams.copyFrom(window.attributes)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.width = SCREEN_WIDTH - (SCREEN_WIDTH / 10)
        window.attributes = layoutParams
    }
    alertDialog.setCancelable(false)
    val tvOk = alertDialog.findViewById<AppCompatTextView>(R.id.tvOk)
    val tvCancel = alertDialog.findViewById<AppCompatTextView>(R.id.tvCancel)
    val ivColorPicker = alertDialog.findViewById<AppCompatImageView>(R.id.ivColorPicker)
    val ivSelectedColor = alertDialog.findViewById<AppCompatImageView>(R.id.ivSelectedColor)
    // The name field keeps the category layout's id, etCategoryName.
    val etTaskName = alertDialog.findViewById<AppCompatEditText>(R.id.etCategoryName)
    val tvErrorMessage = alertDialog.findViewById<AppCompatTextView>(R.id.tvErrorMessage)
    val tvAddCategory: TextView = alertDialog.findViewById<AppCompatTextView>(R.id.tvAddCategory)

    // The category layout is reused for tasks, so the color picker is hidden
    ivColorPicker.visibility = View.GONE
    ivSelectedColor.visibility = View.GONE
    tvOk.text = okBtnTxt
    tvCancel.text = cancelBtnTxt

    // The title and hint are replaced with task strings from com.module.R, overriding the layout's
    // category text.
    tvAddCategory.text = context.getString(com.module.R.string.add_new_task)
    etTaskName.hint = context.getString(com.module.R.string.task_name)

    etTaskName.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            tvErrorMessage.visibility = View.GONE
        }

        override fun afterTextChanged(s: Editable?) {
        }
    })
    // This follows the category dialog's pattern: the dialog stays open and is passed to
    // passTaskNameInterface along with the error view.
    tvOk.setOnClickListener { saveTask(passTaskNameInterface, etTaskName, tvErrorMessage, alertDialog) }
    tvCancel.setOnClickListener {
        alertDialog.dismiss()
    }
    alertDialog.show()
}

/**
 * Trimming turns "  Buy milk " into "Buy milk". Whitespace-only input becomes "" and is still
 * forwarded.
 */
private fun saveTask(
    passTaskNameInterface: PassTaskNameInterface, etName: AppCompatEditText,
    tvErrorMessage: AppCompatTextView, alertDialog: Dialog
) {
    val name = etName.text.toString().trim()
    passTaskNameInterface.onSaveTask(name, tvErrorMessage, alertDialog)
}

/**
 * The dialog is non-cancelable, so back presses and outside touches are ignored. tvBuy only
 * dismisses it, with no other action.
 */
fun Context.showPromptDialog() {
    val alertDialog = Dialog(this)
    val binding = DialogBuyAdFreePendingBinding
        .inflate(LayoutInflater.from(this))
    alertDialog.setContentView(binding.root)
    val layoutParams = WindowManager.LayoutParams()
    var window: Window? = alertDialog.window
    if (window != null) {
        layoutParams.copyFrom(window.attributes)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.width = SCREEN_WIDTH - (SCREEN_WIDTH / 10)
        window.attributes = layoutParams
    }
    alertDialog.setCancelable(false)

    binding.tvBuy.setOnClickListener {
        alertDialog.dismiss()
    }
    alertDialog.show()
}

/**
 * The dialog keeps the default cancelable setting, so back still closes it, while
 * setCanceledOnTouchOutside(false) below blocks outside taps.
 */
fun Context.showDialogForCheckUpdate() {
    val alertDialog = Dialog(this)
    val binding = DialogAppUpdateCheckBinding
        .inflate(LayoutInflater.from(this))
    alertDialog.setContentView(binding.root)
    val window: Window? = alertDialog.window
    if (window != null) {
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(window.attributes)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.width = SCREEN_WIDTH - (SCREEN_WIDTH / 10)
        window.attributes = layoutParams
    }

    binding.updateNowButton.setOnClickListener {
        // Starts the update with this Context before closing. cancel() rather than dismiss() would
        // also fire any OnCancelListener, though none is set here.
        UpdateChecker.startUpdate(this@showDialogForCheckUpdate)
        alertDialog.cancel()
    }
    binding.closeIcon.setOnClickListener {
        alertDialog.cancel()
    }
    alertDialog.setCanceledOnTouchOutside(false)
    alertDialog.show()
}
