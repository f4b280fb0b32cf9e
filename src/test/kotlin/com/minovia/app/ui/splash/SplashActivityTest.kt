package com.minovia.app.ui.splash

import com.minovia.app.AppDriver
import com.minovia.app.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    @Test
    fun countdownHandsOverToMain() {
        val splash = AppDriver.launch(SplashActivity::class.java)
        AppDriver.waitFor { splash.isFinishing }
        assertEquals(MainActivity::class.java, AppDriver.launchNext().javaClass)
    }
}
