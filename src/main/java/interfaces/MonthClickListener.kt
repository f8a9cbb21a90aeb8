/*
 * Callback told which CalendarViewPagerModel month was selected.
 */
package interfaces

import com.b01t.dailytodoplanner.datalayers.model.CalendarViewPagerModel

interface MonthClickListener {
    fun onMonthSelected(month: CalendarViewPagerModel)
}
