/*
 * Keeps a static reference to the application on creation, initialises AppPref, records the screen
 * width and hands out notification ids. It also supplies the WorkManager configuration.
 * getInstance works only after onCreate has run, because it asserts that the reference is set.
 */
package com.b01t.dailytodoplanner.application

import android.app.Application
import androidx.work.Configuration
import com.common.module.storage.AppPref
import com.common.module.utils.SCREEN_WIDTH
import java.util.concurrent.atomic.AtomicInteger

class BaseApplication : Application(), Configuration.Provider {

    /** Seeded from the clock, so ids do not repeat those of an earlier run. */
    private val notificationIds = AtomicInteger((System.currentTimeMillis() / 1000L % Int.MAX_VALUE).toInt())

    override fun onCreate() {
        super.onCreate()
        appInstance = this
        AppPref.init(this)
        // The display width in pixels at start-up, stored in the shared SCREEN_WIDTH.
        SCREEN_WIDTH = resources.displayMetrics.widthPixels
    }

    /** WorkManager starts on demand with this (no manifest merge brings its start-up provider). */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    /** A new id for each notification (and its pending intent). */
    fun getNotificationId(): Int = notificationIds.incrementAndGet()

    companion object {
        private var appInstance: BaseApplication? = null

        // Throws NullPointerException if called before onCreate has set appInstance.
        fun getInstance(): BaseApplication = appInstance!!

        /**
         * Whether a notification opens a screen of the app: only once the application is set up;
         * otherwise it gets an empty intent.
         */
        fun shouldOpenActivity(): Boolean = appInstance != null
    }
}
