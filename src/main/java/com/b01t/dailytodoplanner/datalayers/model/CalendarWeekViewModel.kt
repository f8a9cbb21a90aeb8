/*
 * Pairs a date with a flag saying whether tasks exist.
 */
package com.b01t.dailytodoplanner.datalayers.model

import java.util.Date

data class CalendarWeekViewModel(var date: Date, var isTaskAvailable: Boolean)
