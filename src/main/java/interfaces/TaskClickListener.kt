/*
 * Callback for a tap on one TasksOfDifferentCategoryModel entry.
 */
package interfaces

import com.b01t.dailytodoplanner.datalayers.database.TasksOfDifferentCategoryModel

interface TaskClickListener {
    fun onTaskClicked(task: TasksOfDifferentCategoryModel)
}
