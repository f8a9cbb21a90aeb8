/*
 * Room entity for one task row. Room assigns taskId on insert when it is left at 0.
 */
package com.b01t.dailytodoplanner.datalayers.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The DAO filters rows by date with BETWEEN, which includes both bounds.
 */
@Entity(tableName = "task_detail_table")
data class TaskDetailsModel(

    @PrimaryKey(autoGenerate = true)
    val taskId:Int = 0,

    var name:String,
    var categoryMode:String,
    var repeat:String,
    var date:Long,
    var time:Long,
    var attachDocName: String? = null,
    var statusOfTask:Int,
    var idOfRepeatCompletedTask:Int,
    var categoryBackgroundColor:String,
    var isSelected:Boolean = false
)
