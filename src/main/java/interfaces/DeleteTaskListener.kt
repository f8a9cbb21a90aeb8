/*
 * Callback for a delete tap on one TasksOfDifferentCategoryModel entry.
 */
package interfaces

import com.b01t.dailytodoplanner.datalayers.database.TasksOfDifferentCategoryModel

interface DeleteTaskListener {
    fun onDeleteTaskClicked(task: TasksOfDifferentCategoryModel)
}
