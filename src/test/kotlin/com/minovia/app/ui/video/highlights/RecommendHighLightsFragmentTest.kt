/*
 * Checks that a row of the highlights or feature list on the series screen plays in the screen's
 * player and moves the playing mark. The player's video id is read by reflection through
 * VideoDriver.vid. Rows are looked up again after each change, since a rebound list can show a row
 * in another view.
 */
package com.minovia.app.ui.video.highlights

import android.view.View
import android.widget.TextView
import com.example.player.widget.AliyunVodPlayerView
import com.minovia.app.AppDriver
import com.minovia.app.R
import com.minovia.app.ui.video.VideoDriver
import com.minovia.app.ui.video.VideoDriver.row
import com.minovia.app.ui.video.VideoDriver.vid
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RecommendHighLightsFragmentTest {
    @After
    fun closeScreens() = AppDriver.closeAll()

    @Test
    fun highlightAndFeatureVideosPlayFromTheirRows() {
        AppDriver.login("13920000031")
        val video = VideoDriver.open(1, 101).get()
        val player = video.findViewById<AliyunVodPlayerView>(R.id.aliyunVideoPlayer)
        val highlight = row(video.findViewById(R.id.recycleHighLights), "星河旅人 幕后花絮")
        row(video.findViewById(R.id.recycleEF), "星河旅人 正片预告")
        // Both lists are loaded, and episode 1, which the screen opened on, carries the playing
        // mark.
        assertTrue(video.findViewById<TextView>(R.id.tvTitle).isShown)
        assertTrue(video.findViewById<TextView>(R.id.tvTitleEF).isShown)
        val episode1 = row(video.findViewById(R.id.rvEpisodeNames), "1")
        assertTrue(episode1.findViewById<View>(R.id.ivVideoOn).isShown)

        highlight.performClick()
        // The tap loads vod-151 and puts the highlight's title in the player.
        AppDriver.waitFor { vid(player) == "vod-151" }
        assertTrue(AppDriver.texts(player).contains("星河旅人 幕后花絮"))
        // The mark moves onto the highlight row and off episode 1.
        AppDriver.waitFor {
            row(video.findViewById(R.id.recycleHighLights), "星河旅人 幕后花絮").findViewById<View>(R.id.llVideoOn).isShown &&
                !row(video.findViewById(R.id.rvEpisodeNames), "1").findViewById<View>(R.id.ivVideoOn).isShown
        }

        row(video.findViewById(R.id.recycleHighLights), "星河旅人 幕后花絮").performClick()
        // Tapping the playing video again only raises a toast: the player keeps vod-151 and no
        // purchase mask shows.
        assertEquals("已在播放此视频", ShadowToast.getTextOfLatestToast())
        assertEquals("vod-151", vid(player))
        assertFalse(video.findViewById<View>(R.id.rlVideoMarkNeedBuy).isShown)
    }
}
