/*
 * Bundles a list of day cells with month, day and year integers and a Calendar; only the list
 * reference is fixed, its contents stay mutable.
 */
package com.b01t.dailytodoplanner.datalayers.model

import java.util.ArrayList
import java.util.Calendar

data class CalendarViewPagerModel(
    val lstDate: ArrayList<CalenderDateModel>,
    var displayedMonth: Int,
    var selectedDay: Int,
    var selectedYear: Int,
    var currentMonth: Int,
    var monthCalendar: Calendar,
)
