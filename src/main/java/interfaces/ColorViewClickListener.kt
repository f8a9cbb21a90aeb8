package interfaces

/**
 * The calendar screen's name for TaskDeleteListener.
 */
interface ColorViewClickListener : TaskDeleteListener
