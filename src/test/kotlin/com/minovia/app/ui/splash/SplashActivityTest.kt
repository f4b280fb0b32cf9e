/*
 * Checks the splash screen's two ways out: its countdown handing over to the main screen, and a
 * tap on its ad. Started screens are read from Robolectric's record, newest first. The last test
 * edits the seeded ad on the server AppDriver holds by reflection, and puts it back in a finally
 * block.
 */
package com.minovia.app.ui.splash

import android.view.View
import com.minovia.app.AppDriver
import com.minovia.app.R
import com.minovia.app.ui.main.MainActivity
import com.minovia.app.ui.video.series.SeriesDetailActivity
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    @After
    fun closeScreens() = AppDriver.closeAll()

    @Test
    fun countdownHandsOverToMain() {
        val splash = AppDriver.launch(SplashActivity::class.java)
        // With no tap the screen finishes itself. The screen it started is then launched and must
        // be MainActivity.
        AppDriver.waitFor { splash.isFinishing }
        assertEquals(MainActivity::class.java, AppDriver.launchNext().javaClass)
    }

    @Test
    fun adTapOpensItsSeriesAboveMain() {
        val splash = AppDriver.launch(SplashActivity::class.java)
        val ad = splash.findViewById<View>(R.id.ivMat)
        // The ad is tapped only once it is visible.
        AppDriver.waitFor { ad.visibility == View.VISIBLE }
        ad.performClick()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // the latest start comes first: the series, started after Main so that it lies above it
        val series = app.nextStartedActivity
        assertEquals(SeriesDetailActivity::class.java.name, series.component?.className)
        assertEquals(1, series.getIntExtra("id", 0))
        assertEquals(MainActivity::class.java.name, app.nextStartedActivity.component?.className)
        // Idling 8 seconds lets any timer the splash still holds run; an empty record afterwards
        // shows the tap led to these two starts only.
        AppDriver.idle(8000)
        assertEquals(null, app.nextStartedActivity)
    }

    @Test
    fun adWithoutTargetLeavesMainOpen() {
        val seed = AppDriver.field(AppDriver.server, "seed").get(AppDriver.server)
        // Index 0 of the seed's slides is the ad this test edits.
        val slide = (AppDriver.field(seed, "slides").get(seed) as List<*>)[0]!!
        val type = AppDriver.field(slide, "type")
        val url = AppDriver.field(slide, "targetUrl")
        val (oldType, oldUrl) = type.getInt(slide) to url.get(slide)
        // The splash ad as a web link (type 2) that names no address; the stand-in has no hook for it.
        type.setInt(slide, 2)
        url.set(slide, null)
        // finally restores both fields even when an assertion fails, so later readers of the same
        // seed see it as it was.
        try {
            val splash = AppDriver.launch(SplashActivity::class.java)
            val ad = splash.findViewById<View>(R.id.ivMat)
            AppDriver.waitFor { ad.visibility == View.VISIBLE }
            ad.performClick()
            // With no target, the tap still finishes the splash, and MainActivity is the newest
            // start.
            assertEquals(true, splash.isFinishing)
            assertEquals(MainActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component?.className)
        } finally {
            type.setInt(slide, oldType)
            url.set(slide, oldUrl)
        }
    }
}
