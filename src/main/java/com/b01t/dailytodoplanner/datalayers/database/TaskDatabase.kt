/*
 * Declares the Room database over four entity tables and builds a single process-wide instance of
 * it on first request.
 */
package com.b01t.dailytodoplanner.datalayers.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * The app's one Room database over the four tables. Every screen calls the DAO on the main thread,
 * so main-thread queries are allowed.
 */
@Database(
    entities = [TaskDetailsModel::class, CategoryModel::class, AttachmentDocumentModel::class, TasksOfDifferentCategoryModel::class],
    version = 1,
    exportSchema = false
)
abstract class TaskDatabase : RoomDatabase() {

    abstract fun taskDetailDao(): TaskDetailsDao

    companion object {
        @Volatile
        private var instance: TaskDatabase? = null

        fun getInstance(context: Context): TaskDatabase {
            // The second null test inside the lock stops two threads that both saw null from
            // building two databases.
            return instance ?: synchronized(this) {
                // Using applicationContext keeps the single instance from holding on to an
                // activity.
                instance ?: Room.databaseBuilder(context.applicationContext, TaskDatabase::class.java, "task_database")
                    .allowMainThreadQueries()
                    .build().also { instance = it }
            }
        }
    }
}
