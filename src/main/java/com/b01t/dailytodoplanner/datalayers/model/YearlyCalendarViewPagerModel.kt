/*
 * Groups a list of monthly calendar page models under one year.
 */
package com.b01t.dailytodoplanner.datalayers.model

data class YearlyCalendarViewPagerModel(
    val lstMonthlyData: List<CalendarViewPagerModel>,
    val year: Int,
)
