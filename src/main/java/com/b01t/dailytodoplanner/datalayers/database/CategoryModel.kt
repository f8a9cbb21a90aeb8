package com.b01t.dailytodoplanner.datalayers.database

import androidx.room.Entity
import androidx.room.PrimaryKey

//Task Category Entity Class
@Entity(tableName = "category_table")
data class CategoryModel(
    @PrimaryKey(autoGenerate = true)
    val categoryId:Int = 0,

    var categoryName:String,
    var categoryBackgroundColor: String,
    var isSelected:Boolean = false
)
