// Stand-in for an outside colour picker (colorpicker.ColorPickerDialog): a dialog of colour swatches;
// tapping one gives that colour to the callback and closes the dialog.
package colorpicker

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.GridLayout

class ColorPickerDialog(
    context: Context,
    private val initialColor: Int,
    private val onColorPicked: (Int) -> Unit
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val size = (48 * context.resources.displayMetrics.density).toInt()
        val grid = GridLayout(context).apply {
            columnCount = 4
            setPadding(size / 4, size / 4, size / 4, size / 4)
        }
        for (color in SWATCHES) {
            val swatch = View(context).apply {
                background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(color)
                    // The colour currently chosen is ringed.
                    if (color == initialColor) setStroke(size / 12, Color.BLACK)
                }
                layoutParams = GridLayout.LayoutParams().apply {
                    width = size
                    height = size
                    setMargins(size / 8, size / 8, size / 8, size / 8)
                }
                setOnClickListener {
                    onColorPicked(color)
                    dismiss()
                }
            }
            grid.addView(swatch)
        }
        setContentView(grid)
    }

    companion object {
        private val SWATCHES = intArrayOf(
            0xFFFF9D2C.toInt(), 0xFFF44336.toInt(), 0xFFE91E63.toInt(), 0xFF9C27B0.toInt(),
            0xFF3F51B5.toInt(), 0xFF2196F3.toInt(), 0xFF009688.toInt(), 0xFF4CAF50.toInt(),
            0xFFCDDC39.toInt(), 0xFFFFC107.toInt(), 0xFF795548.toInt(), 0xFF607D8B.toInt()
        )
    }
}
