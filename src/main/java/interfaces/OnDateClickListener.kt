/*
 * Callback receiving the CalenderDateModel of the tapped cell.
 */
package interfaces

import com.b01t.dailytodoplanner.datalayers.model.CalenderDateModel

/**
 * Taps on the month grid.
 */
interface OnDateClickListener {
    fun onDateClick(date: CalenderDateModel)
}
