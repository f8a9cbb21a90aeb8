package interfaces

/**
 * The add-task screen's name for DeleteTaskListener.
 */
interface TaskItemListener : DeleteTaskListener
