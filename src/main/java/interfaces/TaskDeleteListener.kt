/*
 * Callback asked to delete one stored task, given its TaskDetailsModel.
 */
package interfaces

import com.b01t.dailytodoplanner.datalayers.database.TaskDetailsModel

interface TaskDeleteListener {
    fun deleteTask(task: TaskDetailsModel)
}
