/*
 * Pairs a date with a task flag and a task list.
 */
package com.b01t.dailytodoplanner.datalayers.model

import com.b01t.dailytodoplanner.datalayers.database.TaskDetailsModel
import java.util.ArrayList
import java.util.Date

data class CalenderDateModel(
    var date: Date,
    var isTaskAvailable: Boolean,
    var lstTaskDetails: ArrayList<TaskDetailsModel> = ArrayList()
)
