/*
 * Room entity holding one attachment path per row, tied to its task through the id column.
 */
package com.b01t.dailytodoplanner.datalayers.database

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

/**
 * Deleting the parent task row also deletes its attachment rows, via this cascade.
 */
@Entity(
    tableName = "attachment_table",
    foreignKeys = [ForeignKey(
        entity = TaskDetailsModel::class,
        parentColumns = ["taskId"],
        childColumns = ["id"],
        onDelete = ForeignKey.CASCADE
    )]
)
data class AttachmentDocumentModel(
    @PrimaryKey(autoGenerate = true)
    val attachmentDocId:Int = 0,

    val id:Int = 0,

    var path:String =""
)
