/*
 * Seeds a watch record, opens the full watch history from the Me page, and checks a row's title,
 * progress and length. It then pulls to refresh to pick up a newer record, and pulls again with
 * the list route removed. Last, it taps both a row and its play button, and each opens that
 * episode.
 */
package com.minovia.app.ui.main.account

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.minovia.app.AppDriver
import com.minovia.app.R
import com.minovia.app.ui.main.MainActivity
import com.minovia.app.ui.main.addWatchRecord
import com.minovia.app.ui.video.VideoDriver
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
class WatchHistoryActivityTest {
    @After
    fun closeScreens() = AppDriver.closeAll()

    @Test
    fun fullHistoryOpensEpisodesAndRefreshes() {
        AppDriver.login("13910000030")
        // 3725 seconds is 1 h 2 min 5 s, shown as "观看至01:02:05".
        addWatchRecord(2, 201, 3725)
        val main = AppDriver.launch(MainActivity::class.java)
        main.findViewById<View>(R.id.tvTabAccount).performClick()
        val me = AppDriver.waitForValue { main.supportFragmentManager.findFragmentByTag("account")?.view }
        me.findViewById<View>(R.id.clWatchHistory).performClick()
        val history = AppDriver.launchNext() as WatchHistoryActivity
        AppDriver.waitFor { AppDriver.texts(history).containsAll(listOf("观看历史", "山城往事 第1集  第1集", "观看至01:02:05", "40:00")) }

        // Pulling the list down fetches what was watched since.
        addWatchRecord(1, 101, 5)
        val refresh = history.findViewById<SwipeRefreshLayout>(R.id.srRefresh)
        // Does what a swipe would: turns the spinner on and calls the layout's listener, read by
        // reflection from its mListener field.
        fun pull() {
            refresh.isRefreshing = true
            (AppDriver.field(refresh, "mListener").get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        }
        pull()
        // The new 5-second record shows as under a minute.
        AppDriver.waitFor { AppDriver.texts(history).containsAll(listOf("星河旅人 第1集  第1集", "观看不足一分钟")) }
        // The screen turns the spinner off once the answer arrives.
        assertEquals(false, refresh.isRefreshing)
        // A pull that fails stops the spinner and keeps the rows.
        AppDriver.withoutRoute("GET /api/vod_record/list") {
            pull()
            AppDriver.waitFor { !refresh.isRefreshing }
        }
        // After the failed pull, both earlier rows remain.
        assertTrue(AppDriver.texts(history).containsAll(listOf("星河旅人 第1集  第1集", "山城往事 第1集  第1集")))

        // The row and its 播放 button both open its episode.
        val row = VideoDriver.row(history.findViewById(R.id.rcAllRecord), "山城往事 第1集  第1集")
        // Each tap starts its own intent, and nextStartedActivity pops one per pass, so the row
        // and the play button are checked apart.
        for (tap in listOf(row, row.findViewById(R.id.ivPlay))) {
            tap.performClick()
            val play = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            assertEquals(SeriesDetailActivity::class.java.name, play.component!!.className)
            assertEquals(2, play.getIntExtra("id", 0))
            assertEquals(201, play.getParcelableExtra<NotifyPlayVideoVM>("data")!!.episodeIdParams)
        }
    }
}
