package interfaces

/**
 * The category screen's name for TaskClickListener.
 */
interface TasksOfCategoryClickInterface : TaskClickListener
