/*
 * Opens MainActivity as soon as it is created and finishes itself, so back from MainActivity does
 * not return here.
 */
package com.b01t.dailytodoplanner.activities

import android.content.Intent
import android.os.Bundle
import app.databinding.SplashBinding
import com.b01t.dailytodoplanner.base.BaseActivity
import interfaces.AdStateListener

/**
 * Launcher screen: opens MainActivity and closes.
 */
class SplashActivity : BaseActivity<SplashBinding>(SplashBinding::inflate) {

    /**
     * Returns null, so BaseActivity tells no listener after a purchase or the consent form on this
     * screen.
     */
    override fun getAdStateListener(): AdStateListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // super inflates SplashBinding and sets it as the content before the switch.
        super.onCreate(savedInstanceState)
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
