/*
 * Only openTaskPreview needs a body in Kotlin implementers; onTaskAction defaults to doing
 * nothing, so a host may ignore task actions.
 */
package interfaces

import com.b01t.dailytodoplanner.datalayers.database.TaskDetailsModel

/**
 * Host of a task list: opens a task's preview and receives actions on a task. Java implementers
 * reach the default body of onTaskAction through AdapterHost.DefaultImpls.
 */
interface AdapterHost {
    fun openTaskPreview(task: TaskDetailsModel)

    fun onTaskAction(task: TaskDetailsModel) {
    }
}
