/*
 * Drives a cold start under Robolectric and checks that it reaches the main screen. The test first
 * confirms that the manifest's Application class is the one running. It lets the splash activity
 * set up and takes the intent the splash fired. It then builds the main activity from that same
 * intent, so any extras pass through. Finally it walks the visible view tree, printing each text
 * it finds.
 */
package com.b01t.dailytodoplanner

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.b01t.dailytodoplanner.activities.MainActivity
import com.b01t.dailytodoplanner.activities.SplashActivity
import com.b01t.dailytodoplanner.application.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app as Android does: the Application from the manifest, then the launcher activity, then
 * the screen it opens. Prints that screen and the texts it shows (the README's start command).
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    /**
     * Runs before and after each test, so singleton state left by one app start cannot carry into
     * the next test.
     */
    @Before @After
    fun reset() = TestSupport.resetSingletons()

    @Test
    fun launcherReachesTheMainScreen() {
        assertTrue(RuntimeEnvironment.getApplication() is BaseApplication)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Robolectric only records started activities, so the test reads the recorded intent,
        // checks its target and reuses it.
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val texts = ArrayList<String>()
        collectTexts(main.window.decorView, texts)
        println("Screen: " + main.javaClass.simpleName)
        texts.forEach { println("  " + it) }
        assertTrue(main.viewBinding.tvCalendar.isShown && main.viewBinding.rlAddTask.isShown)
    }

    private fun collectTexts(view: View, out: MutableList<String>) {
        // A hidden view ends the walk for its whole subtree, so only texts a user could see are
        // printed, and blank texts are dropped too.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), out)
    }
}
