package interfaces

/**
 * Screen callback handed to BaseActivity.
 */
interface TaskActionListener {
    fun onComplete()
}
