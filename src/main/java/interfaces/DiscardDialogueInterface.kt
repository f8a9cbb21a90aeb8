/*
 * Callback run when the user chooses to discard; it takes no arguments.
 */
package interfaces

interface DiscardDialogueInterface {
    fun onDiscard()
}
