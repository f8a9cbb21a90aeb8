package interfaces

/**
 * The add-task screen's name for TaskClickListener.
 */
interface TaskSuggestionListener : TaskClickListener
