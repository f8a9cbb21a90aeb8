/*
 * Room entity for one named task entry under a category, with its own generated taskOfCatId key.
 */
package com.b01t.dailytodoplanner.datalayers.database

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

/**
 * The id column holds the parent categoryId. Deleting that category cascades to its entries.
 */
@Entity(
    tableName = "task_of_diff_category_table",
    foreignKeys = [ForeignKey(
        entity = CategoryModel::class,
        parentColumns = ["categoryId"],
        childColumns = ["id"],
        onDelete = ForeignKey.CASCADE
    )]
)
data class TasksOfDifferentCategoryModel(
    @PrimaryKey(autoGenerate = true)
    val taskOfCatId:Int = 0,

    val id:Int = 0,

    var taskNameOfCat:String =""
)
