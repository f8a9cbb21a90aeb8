package com.b01t.dailytodoplanner.datalayers.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

/**
 * Room access for the task, category, attachment and per-category task tables.
 */
@Dao
interface TaskDetailsDao {

    //Insert one task using TaskDetailsModel instance
    @Insert
    fun insert(task: TaskDetailsModel):Long

    //Delete one task using TaskDetailsModel instance
    @Delete
    fun deleteTask(task: TaskDetailsModel)

    //Delete Category
    @Delete
    fun deleteCategory(category:CategoryModel)

    //Delete one task using TaskModel's id
    @Query("DELETE FROM task_detail_table WHERE taskId=:id")
    fun deleteTaskFromId(id:Int)

    //Get all data of task_detail_table
    @Query("SELECT * FROM task_detail_table")
    fun getAllTaskDetails(): List<TaskDetailsModel>

    //Get one task using its id
    @Query("SELECT * FROM task_detail_table WHERE taskId=:id")
    fun getTaskDetailsFromId(id:Int): TaskDetailsModel?

    //Get all categories
    @Query("SELECT * FROM category_table")
    fun getAllCategories(): List<CategoryModel>

    //Get all Category Names from Table
    @Query("SELECT categoryName FROM category_table")
    fun getCategoryNameList():List<String>

    /**
     * If several categories share a name, the color of the first matching row is returned.
     */
    @Query("SELECT categoryBackgroundColor FROM category_table WHERE categoryName=:catName")
    fun getCatColor(catName:String):String

    //Update status of task
    @Query("UPDATE task_detail_table SET statusOfTask=:statusOfTask WHERE taskId=:id")
    fun updateTaskStatus(statusOfTask: Int, id:Int)

    //Update full task
    @Query("UPDATE task_detail_table SET name=:name ,categoryMode=:categoryMode,  repeat=:repeat, date=:date,time=:time ,attachDocName=:attachDocName,statusOfTask=:statusOfTask WHERE taskId = :id")
    fun updateTask(
        name:String,
        categoryMode:String,
        repeat:String,
        date:Long,
        time:Long,
        attachDocName: String? = null,
        statusOfTask:Int,
        id:Int
    )

    //Update the category colour of a task
    @Query("UPDATE task_detail_table SET categoryBackgroundColor=:color WHERE taskId=:id")
    fun updateTaskColor(color:String, id:Int)

    /**
     * Removes every attachment of the task with this id and leaves the task row in place.
     */
    @Query("DELETE FROM attachment_table WHERE id=:id")
    fun deleteAttachmentFromDatabase(id:Int)

    /**
     * Returns the new categoryId, which task_of_diff_category_table rows use as their id.
     */
    @Insert
    fun insertCategory(category:CategoryModel):Long

    /**
     * SQL MIN gives NULL when the task table is empty.
     */
    @Query("SELECT MIN(date) FROM task_detail_table")
    fun getMinDate():Long

    /**
     * The attachment's id must match an existing taskId, or the foreign-key check rejects the
     * insert.
     */
    @Insert
    fun insertAttachment(attachment:AttachmentDocumentModel)

    //Get all attached documents of a task
    @Query("SELECT *  FROM attachment_table  WHERE id=:taskId")
    fun getAttachDocOfTask(taskId:Int):List<AttachmentDocumentModel>

    /**
     * BETWEEN includes both bounds, so a task dated exactly dateEnd is returned.
     */
    @Query("SELECT * FROM task_detail_table WHERE date BETWEEN :dateStart AND :dateEnd")
    fun getTaskFromStartingToCurrentDate(dateStart:Long, dateEnd:Long):List<TaskDetailsModel>

    /**
     * Matches the repeat column exactly, not categoryMode.
     */
    @Query("SELECT * FROM task_detail_table WHERE repeat =:categoryType")
    fun getRepeatedTask(categoryType:String):List<TaskDetailsModel>

    //Store one task of a certain category
    @Insert
    fun insertTasksOfDifferentCategories(model:TasksOfDifferentCategoryModel):Long

    //Get all tasks of a certain category
    @Query("SELECT *  FROM task_of_diff_category_table WHERE id=:id")
    fun getTasksOfCategory(id:Int):List<TasksOfDifferentCategoryModel>

    //Delete one task of a category
    @Delete
    fun deleteTaskOfCategory(model:TasksOfDifferentCategoryModel)

    //Delete by categoryID all tasks of a certain category
    @Query("DELETE FROM task_of_diff_category_table WHERE id=:id")
    fun deleteTasksOfCategory(id:Int)

    //Get tasks with the given status between two dates
    @Query("SELECT * FROM task_detail_table WHERE (date BETWEEN :dateStart AND :dateEnd) AND statusOfTask=:statusOfTask")
    fun getCompletedTask(dateStart:Long, dateEnd:Long, statusOfTask:Int):List<TaskDetailsModel>

    /**
     * Same inclusive range filter as getTaskFromStartingToCurrentDate.
     */
    @Query("SELECT * FROM task_detail_table WHERE date BETWEEN :dateStart AND :dateEnd")
    fun getMonthlyTask(dateStart:Long, dateEnd:Long):List<TaskDetailsModel>

    /**
     * Repeat must equal one of the four values; passing one value several times matches fewer
     * kinds.
     */
    @Query("SELECT * FROM task_detail_table WHERE (repeat=:first OR repeat=:second OR repeat=:third OR repeat=:fourth) AND statusOfTask=:statusOfTask")
    fun getRepeatCompletedTask(first:String, second:String, third:String, fourth:String, statusOfTask:Int):List<TaskDetailsModel>

    /**
     * Accepts three repeat values, combined with the status filter.
     */
    @Query("SELECT * FROM task_detail_table WHERE (repeat=:first  OR repeat=:fourth OR repeat=:fifth) AND statusOfTask=:statusOfTask")
    fun getRepeatTk(first:String, fourth:String, fifth:String, statusOfTask:Int):List<TaskDetailsModel>

    /**
     * Same repeat and status filter as getRepeatCompletedTask, also limited to dates within the
     * inclusive range.
     */
    @Query("SELECT * FROM task_detail_table WHERE (repeat=:first OR repeat=:second OR repeat=:third OR repeat=:fourth) AND statusOfTask=:statusOfTask AND (date BETWEEN :dateStart AND :dateEnd)")
    fun getRepeatCompletedTaskBetweenDate(first:String, second:String, third:String, fourth:String, statusOfTask:Int, dateStart:Long ,dateEnd:Long):List<TaskDetailsModel>
}
