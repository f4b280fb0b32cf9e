/*
 * Runs the app from the splash screen, prints each screen's visible texts, and follows started
 * screens until it reaches MainActivity.
 */
package com.minovia.app

import android.app.Activity
import com.minovia.app.ui.main.MainActivity
import com.minovia.app.ui.splash.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The README's start command: runs the app from its launcher and prints each screen it reaches. */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        var activity: Activity = AppDriver.launch(SplashActivity::class.java)
        while (true) {
            // Three seconds of looper time lets the screen's timers and network answers settle
            // before its texts are read.
            AppDriver.idle(3000)
            println("== ${activity.javaClass.simpleName}: ${AppDriver.texts(activity)}")
            if (activity is MainActivity) break
            // If a screen starts nothing, launchNext fails with "timed out" after 15 seconds.
            activity = AppDriver.launchNext()
        }
    }
}
