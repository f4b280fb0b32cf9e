/*
 * Opens a series' episode list from the all-series screen and checks its rows: number, title,
 * subtitle, and the watch or buy label. Logged out, tapping an episode toasts and starts login.
 * After login, the same tap starts SeriesDetailActivity with the series id and a NotifyPlayVideoVM
 * that must equal the expected one.
 */
package com.minovia.app.ui.main.home_concentration

import com.minovia.app.AppDriver
import com.minovia.app.ui.login.LoginActivity
import com.minovia.app.ui.main.clickText
import com.minovia.app.ui.video.series.NotifyPlayVideoVM
import com.minovia.app.ui.video.series.SeriesDetailActivity
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AllEpisodeBySeriesActivityTest {
    @After
    fun closeScreens() = AppDriver.closeAll()

    private val app get() = RuntimeEnvironment.getApplication()

    /** Opens the series from the all-series list, as the user does. */
    private fun open(): AllEpisodeBySeriesActivity {
        // clickText takes a root View, so the activity's decor view is passed.
        clickText(AppDriver.launch(AllSeriesActivity::class.java).window.decorView, "山城往事")
        return AppDriver.launchNext() as AllEpisodeBySeriesActivity
    }

    @Test
    fun episodesOfOneSeriesBehindLogin() {
        var episodes = open()
        AppDriver.waitFor {
            AppDriver.texts(episodes).containsAll(listOf("山城往事", "01", "山城往事 第1集", "老街", "立即观看", "03", "点击购买", "5"))
        }
        clickText(episodes.window.decorView, "山城往事 第2集")
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast())
        // Logged out, only the login start is checked.
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        AppDriver.login("13910000009")
        episodes = open()
        clickText(episodes.window.decorView, "山城往事 第2集")
        val play = shadowOf(app).nextStartedActivity
        assertEquals(SeriesDetailActivity::class.java.name, play.component!!.className)
        assertEquals(2, play.getIntExtra("id", 0))
        // assertEquals uses NotifyPlayVideoVM's equals on the object read back from the intent, so
        // every compared field must match.
        assertEquals(NotifyPlayVideoVM(202, 202, "http://127.0.0.1:8089/files/episodes/202.jpg", "山城往事 第2集", "江边"),
            play.getParcelableExtra<NotifyPlayVideoVM>("data"))
    }
}
