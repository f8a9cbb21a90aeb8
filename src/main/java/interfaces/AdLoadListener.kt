package interfaces

/**
 * CategoryActivity's name for TasksOfCategoryClickInterface.
 */
interface AdLoadListener : TasksOfCategoryClickInterface
