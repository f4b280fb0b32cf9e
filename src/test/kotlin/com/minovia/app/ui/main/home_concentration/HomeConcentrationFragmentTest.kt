/*
 * Walks the featured home page without logging in. A series card opens its episode list, a video
 * item opens SeriesDetailActivity with its video id, and the all link opens the all-series screen.
 * The merchandise image switches the main screen to the "preordain" fragment and hides
 * "recommend".
 */
package com.minovia.app.ui.main.home_concentration

import android.view.View
import com.minovia.app.AppDriver
import com.minovia.app.R
import com.minovia.app.ui.main.MainActivity
import com.minovia.app.ui.main.clickText
import com.minovia.app.ui.main.homePage
import com.minovia.app.ui.video.series.NotifyPlayVideoVM
import com.minovia.app.ui.video.series.SeriesDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeConcentrationFragmentTest {
    @After
    fun closeScreens() = AppDriver.closeAll()

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun featuredPageOpensSeriesVideosAndMerchandise() {
        val main = AppDriver.launch(MainActivity::class.java)
        val page = homePage(main) { it is HomeConcentrationFragment }
        AppDriver.waitFor { AppDriver.texts(page).containsAll(listOf("更新至4集", "3集全", "海边的夏天 预告")) }

        clickText(page, "山城往事")
        // Each nextStartedActivity read pops the intent just started, so every check sees only its
        // own tap.
        var open = shadowOf(app).nextStartedActivity
        assertEquals(AllEpisodeBySeriesActivity::class.java.name, open.component!!.className)
        assertEquals(2 to "山城往事", open.getIntExtra("seriesId", 0) to open.getStringExtra("title"))

        clickText(page, "星河旅人 正片预告")
        open = shadowOf(app).nextStartedActivity
        assertEquals(SeriesDetailActivity::class.java.name, open.component!!.className)
        assertEquals(152, open.getParcelableExtra<NotifyPlayVideoVM>("data")!!.videoId)

        page.findViewById<View>(R.id.llAll).performClick()
        assertEquals(AllSeriesActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        page.findViewById<View>(R.id.arounImage).performClick()
        // The switch stays within the same activity: one fragment shown, the other hidden.
        AppDriver.waitFor { main.supportFragmentManager.findFragmentByTag("preordain")?.isVisible == true }
        assertTrue(main.supportFragmentManager.findFragmentByTag("recommend")!!.isHidden)
    }
}
