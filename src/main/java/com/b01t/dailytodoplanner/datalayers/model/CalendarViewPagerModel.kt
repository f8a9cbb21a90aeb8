package com.b01t.dailytodoplanner.datalayers.model

import java.util.ArrayList
import java.util.Calendar

/**
 * copy() is shallow, so copies share the same Calendar and date list.
 */
data class CalendarViewPagerModel(
    val lstDate: ArrayList<CalenderDateModel>,
    var cMonth: Int,
    var cDay: Int,
    var cYear: Int,
    var currentMonth: Int,
    var cal: Calendar,
)
