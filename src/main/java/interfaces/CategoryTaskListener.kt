package interfaces

/**
 * The category fragment's name for DeleteTaskListener.
 */
interface CategoryTaskListener : DeleteTaskListener
