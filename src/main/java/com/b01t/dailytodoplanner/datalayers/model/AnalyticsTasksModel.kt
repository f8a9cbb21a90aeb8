package com.b01t.dailytodoplanner.datalayers.model

import com.b01t.dailytodoplanner.datalayers.database.TaskDetailsModel

/**
 * One analytics tab: its title and the tasks it lists. The list is the fragment's own list, so
 * changes to it show after the fragment's adapter is refreshed.
 */
data class AnalyticsTasksModel(
    val taskStatus: String,
    val lstTask: ArrayList<TaskDetailsModel>
)
