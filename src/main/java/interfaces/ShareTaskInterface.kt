/*
 * Callback asked to share one task, given its TaskDetailsModel.
 */
package interfaces

import com.b01t.dailytodoplanner.datalayers.database.TaskDetailsModel

interface ShareTaskInterface {
    fun shareTask(task: TaskDetailsModel)
}
