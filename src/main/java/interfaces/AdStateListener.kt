/*
 * One method with no arguments, so the event carries no data about which change happened.
 */
package interfaces

/**
 * Screen callback handed to BaseActivity: told when the ad-free purchase or the consent form
 * completes, so the screen can update what it shows of ads.
 */
interface AdStateListener {
    fun onComplete()
}
