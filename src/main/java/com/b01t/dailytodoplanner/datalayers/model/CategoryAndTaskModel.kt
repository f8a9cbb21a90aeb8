package com.b01t.dailytodoplanner.datalayers.model

import com.b01t.dailytodoplanner.datalayers.database.TasksOfDifferentCategoryModel

/**
 * One category tab: the category's id and name and the tasks stored for it.
 */
data class CategoryAndTaskModel(
    val id: Int,
    val name: String,
    val tasks: ArrayList<TasksOfDifferentCategoryModel>
)
