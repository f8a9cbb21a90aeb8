/*
 * Callback receiving the CalenderDateModel of the tapped day.
 */
package interfaces

import com.b01t.dailytodoplanner.datalayers.model.CalenderDateModel

/**
 * Taps on the day strip.
 */
interface WeeklyDateClickListener {
    fun onDayViewDateClick(date: CalenderDateModel)
}
