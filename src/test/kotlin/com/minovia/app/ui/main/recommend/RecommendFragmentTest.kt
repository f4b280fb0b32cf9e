/*
 * Drives the home page's series tab through one tap on an episode row while logged out, and the
 * same tap again after login. A tap on the tab name brings the page up, and the page is then found
 * by its fragment's seriesId argument. Started screens are read from Robolectric's record, where
 * each nextStartedActivity call takes the newest start off it.
 */
package com.minovia.app.ui.main.recommend

import android.view.View
import com.minovia.app.AppDriver
import com.minovia.app.ui.login.LoginActivity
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** A tall screen, so that the whole episode list is laid out under the banner. */
@Config(qualifiers = "h1000dp")
@RunWith(RobolectricTestRunner::class)
class RecommendFragmentTest {
    @After
    fun closeScreens() = AppDriver.closeAll()

    private val app get() = RuntimeEnvironment.getApplication()

    /** The series tab "星河旅人" of the home page, chosen in the tab row. */
    private fun seriesTab(main: MainActivity): View {
        clickText(main.window.decorView, "星河旅人")
        // The predicate picks only the RecommendFragment page whose arguments hold seriesId 1;
        // pages of other series or of other fragment types are passed over.
        return homePage(main) { it is RecommendFragment && it.requireArguments().getInt("seriesId") == 1 }
    }

    @Test
    fun seriesTabListsEpisodesBehindLogin() {
        var main = AppDriver.launch(MainActivity::class.java)
        var tab = seriesTab(main)
        // Waits until the episode rows are bound with these texts, so that the row of episode 3 is
        // laid out before the tap.
        AppDriver.waitFor {
            AppDriver.texts(tab).containsAll(listOf("01", "星河旅人 第1集", "启航", "立即观看", "04", "点击购买", "3"))
        }
        clickText(tab, "星河旅人 第3集")
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast())
        // Logged out, the tap starts two screens and finishes this main screen. Both starts are
        // taken off the record and compared as a set, so their order doesn't matter.
        assertEquals(setOf(MainActivity::class.java.name, LoginActivity::class.java.name),
            setOf(shadowOf(app).nextStartedActivity.component!!.className, shadowOf(app).nextStartedActivity.component!!.className))
        assertTrue(main.isFinishing)

        // A fresh main screen is needed because the first one finished. After login the same tap
        // opens the series screen with series id 1 and the data of episode 103.
        AppDriver.login("13910000007")
        main = AppDriver.launch(MainActivity::class.java)
        tab = seriesTab(main)
        clickText(tab, "星河旅人 第3集")
        val play = shadowOf(app).nextStartedActivity
        assertEquals(SeriesDetailActivity::class.java.name, play.component!!.className)
        assertEquals(1, play.getIntExtra("id", 0))
        assertEquals(NotifyPlayVideoVM(103, 103, "http://127.0.0.1:8089/files/episodes/103.jpg", "星河旅人 第3集", "失联"),
            play.getParcelableExtra<NotifyPlayVideoVM>("data"))
    }
}
