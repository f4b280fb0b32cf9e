/*
 * Drives SeriesDetailActivity through its play, purchase, danmaku, rating and snapshot paths
 * against the server AppDriver holds. Each test logs in with its own account and opens the screen
 * through VideoDriver.open. It reads the player's video id and the danmaku list by reflection.
 * Set-up the screen doesn't do itself, such as seeding danmaku or buying a coupon, goes through
 * VideoDriver.api. Player controls are found by their button text.
 */
package com.minovia.app.ui.video.series

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Environment
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.player.widget.AliyunVodPlayerView
import com.minovia.app.AppDriver
import com.minovia.app.R
import com.minovia.app.ui.main.recommend.RecommendViewPagerFragment
import com.minovia.app.ui.video.VideoDriver
import com.minovia.app.ui.video.VideoDriver.danmakus
import com.minovia.app.ui.video.VideoDriver.row
import com.minovia.app.ui.video.VideoDriver.vid
import master.flame.danmaku.ui.widget.DanmakuView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SeriesDetailActivityTest {
    @After
    fun closeScreens() = AppDriver.closeAll()

    private fun SeriesDetailActivity.player() = findViewById<AliyunVodPlayerView>(R.id.aliyunVideoPlayer)
    private fun SeriesDetailActivity.shown(id: Int) = findViewById<View>(id).isShown

    /** A button of the player stand-in, by its word. */
    private fun SeriesDetailActivity.playerButton(word: String): View =
        player().touchables.first { it is Button && it.text == word }

    @Test
    fun freeEpisodePlaysLockedOneAsksToBuyPositionResumes() {
        AppDriver.login("13920000001")
        val screen = VideoDriver.open(1, 101)
        val video = screen.get()
        val player = video.player()
        // Episode 101 plays past three seconds, so there is a position to keep.
        AppDriver.waitFor { (player.videoCurrentPosition ?: 0) > 3000 }
        assertEquals("vod-101", vid(player))
        assertFalse(video.shown(R.id.rlVideoMarkNeedBuy))

        row(video.findViewById(R.id.rvEpisodeNames), "3").performClick()
        // Episode 3 shows the mask with the buy choice rather than exchange, since this user owns
        // no coupon, and the player's video id is cleared.
        AppDriver.waitFor { video.shown(R.id.rlVideoMarkNeedBuy) }
        assertTrue(video.shown(R.id.llNeedBuy))
        assertFalse(video.shown(R.id.llExchangeNow))
        assertNull(vid(player))

        row(video.findViewById(R.id.rvEpisodeNames), "1").performClick()
        AppDriver.waitFor { vid(player) == "vod-101" }
        assertFalse(video.shown(R.id.rlVideoMarkNeedBuy))
        // Going back to episode 1 resumes at the kept position, not at 0.
        assertTrue(player.videoCurrentPosition!! >= 3000)

        // Pausing stores the watch record. The poll waits for episode 101 with at least 3 seconds,
        // matching the 3000 ms already played.
        screen.pause()
        AppDriver.waitFor {
            VideoDriver.api("GET", "/api/vod_record/list?page=0&size=10")
                .asJsonObject["content"].asJsonArray.any { it.asJsonObject["episodeId"].asInt == 101 && it.asJsonObject["recordSecond"].asInt >= 3 }
        }
    }

    @Test
    fun lateAnswerForAnotherEpisodeIsDropped() {
        AppDriver.login("13920000002")
        val video = VideoDriver.open(1, 101).get()
        AppDriver.waitFor { vid(video.player()) == "vod-101" }
        val episodes = video.findViewById<RecyclerView>(R.id.rvEpisodeNames)
        val (free, locked) = row(episodes, "2") to row(episodes, "4")
        // Two quick taps: the answer for free episode 2 may come after the one for locked episode
        // 4, and must not start playback over the mask. The idle gives it time to arrive before
        // the player is checked empty.
        free.performClick()
        locked.performClick()
        AppDriver.waitFor { video.shown(R.id.rlVideoMarkNeedBuy) }
        AppDriver.idle(500)
        assertNull(vid(video.player()))
    }

    @Test
    fun ownedCouponUnlocksLockedEpisodeInOneTap() {
        AppDriver.login("13920000003")
        val order = VideoDriver.api("POST", "/api/order/coupon/create", """{"productId":1}""").asJsonObject
        // Once status 2 is set on the server for the coupon order, the screen offers exchange
        // instead of buy for episode 103.
        AppDriver.server.setOrderStatus(order["orderNo"].asString, 2)
        val video = VideoDriver.open(1, 103).get()
        AppDriver.waitFor { video.shown(R.id.llExchangeNow) }
        assertFalse(video.shown(R.id.llNeedBuy))

        video.findViewById<View>(R.id.llExchangeNow).performClick()
        // Exchange opens a dialog with the validity text and then plays the episode; after that,
        // hasSeriesId(1) is true.
        val text = AppDriver.waitForValue { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tvEffectiveDate) }
        assertTrue(text.text.startsWith("自兑换之日起至"))
        AppDriver.waitFor { vid(video.player()) == "vod-103" }
        assertFalse(video.shown(R.id.rlVideoMarkNeedBuy))
        assertTrue(RecommendViewPagerFragment.hasSeriesId(1))
    }

    @Test
    fun sentDanmakuShowsAtOnceAndComesBackOwnMarked() {
        AppDriver.login("13920000004")
        val video = VideoDriver.open(1, 102).get()
        val view = video.findViewById<DanmakuView>(R.id.danmakuView)
        // Waits for play to pass two seconds before sending.
        AppDriver.waitFor { (video.player().videoCurrentPosition ?: 0) > 2000 }
        video.player().touchables.filterIsInstance<EditText>().single().setText("第一条弹幕")
        video.playerButton("发送").performClick()
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast())
        // The sent danmaku shows at once, without a reload, with a yellow border. The 弹幕 button
        // then hides the view.
        assertEquals(listOf("第一条弹幕"), danmakus(view).map { it.text.toString() })
        assertEquals(Color.YELLOW, danmakus(view)[0].borderColor)
        video.playerButton("弹幕").performClick()
        assertFalse(view.isShown)

        // A second screen loads the same danmaku from the server, still yellow, so the border
        // doesn't come only from the local send.
        val again = VideoDriver.open(1, 102).get()
        val polled = again.findViewById<DanmakuView>(R.id.danmakuView)
        AppDriver.waitFor { danmakus(polled).isNotEmpty() }
        assertEquals("第一条弹幕", danmakus(polled)[0].text.toString())
        assertEquals(Color.YELLOW, danmakus(polled)[0].borderColor)
    }

    @Test
    fun danmakuLoadByMinuteWindowsWithoutRepeats() {
        AppDriver.login("13920000005")
        // Seeds danmaku at 5 s and at 75 s, one in each of the first two minute windows.
        for ((second, text) in listOf(5 to "开头", 75 to "一分多钟")) {
            VideoDriver.api("POST", "/api/bullet_screen/add",
                """{"episodeId":201,"seriesId":2,"commentSeconds":$second,"comment":"$text"}""")
        }
        val video = VideoDriver.open(2, 201).get()
        val view = video.findViewById<DanmakuView>(R.id.danmakuView)
        AppDriver.waitFor { danmakus(view).isNotEmpty() }
        AppDriver.idle(1500)
        // After the first load and 1.5 s more, only the 5 s one is held, so loading goes by window
        // and not by the whole list.
        assertEquals(listOf("开头"), danmakus(view).map { it.text.toString() })

        // A seek to 65 s falls in the 60 to 120 s window, which brings in the 75 s danmaku.
        video.player().seekTo(65000)
        AppDriver.waitFor { danmakus(view).size == 2 }
        assertEquals("一分多钟", danmakus(view)[1].text.toString())
        // Integer division drops the milliseconds; for example, 75400 / 1000 * 1000 gives 75000.
        assertEquals(75000L, danmakus(view)[1].time / 1000 * 1000)

        // Seeking back to 20 s reopens the first window. After the idle the size is still 2, so
        // the 5 s danmaku is not added again.
        video.player().seekTo(20000)
        AppDriver.idle(2500)
        assertEquals(2, danmakus(view).size)
    }

    @Test
    fun ratingIsTakenOncePerUserAndSeries() {
        AppDriver.login("13920000006")
        val first = VideoDriver.open(1, 101).get()
        val second = VideoDriver.open(1, 101).get()
        // Both screens show the rate button before either one rates.
        AppDriver.waitFor { first.shown(R.id.tvGoRate) && second.shown(R.id.tvGoRate) }

        fun rate(screen: SeriesDetailActivity) {
            screen.findViewById<View>(R.id.tvGoRate).performClick()
            val dialog = ShadowDialog.getLatestDialog()
            val stars = dialog.findViewById<android.view.ViewGroup>(R.id.llContent)
            // Child 3 of the star row is the fourth star.
            stars.getChildAt(3).performClick()
            dialog.findViewById<View>(R.id.tvYes).performClick()
        }
        rate(first)
        AppDriver.waitFor { !first.shown(R.id.tvGoRate) }
        assertEquals("评分成功", ShadowToast.getTextOfLatestToast())

        rate(second)
        // The second screen still shows the button, but the server refuses a second rating from
        // this user for this series.
        AppDriver.waitFor { ShadowToast.getTextOfLatestToast() == "您已经评过分了" }

        val third = VideoDriver.open(1, 101).get()
        // A new screen, once its loads have answered, hides the button.
        AppDriver.idle(1000)
        assertFalse(third.shown(R.id.tvGoRate))
    }

    @Test
    fun snapshotSavesAndShares() {
        AppDriver.login("13920000007")
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Storage permissions are granted up front, so saving doesn't stop at a permission
        // request.
        app.grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val video = VideoDriver.open(1, 101).get()
        // A permission that the manifest does not declare is refused on a device without asking.
        val declared = video.packageManager.getPackageInfo(video.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!
        assertTrue(declared.toList().containsAll((PERMISSION_SAVEBITMAP + PERMISSION_SHAREAPP + PERMISSION_SHARESNAP).toList()))
        AppDriver.waitFor { vid(video.player()) == "vod-101" }

        video.playerButton("截图").performClick()
        assertTrue(video.shown(R.id.llSnapShotShare))
        video.findViewById<View>(R.id.ivSave).performClick()
        // Save writes a non-empty PNG into the app's external pictures folder.
        val saved = video.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.listFiles()!!
        assertTrue(saved.any { it.name.endsWith(".png") && it.length() > 0 })

        // The share opens a chooser that wraps an intent whose text names episode 第101集.
        video.findViewById<View>(R.id.ivShareWeChat).performClick()
        val share = app.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertTrue(share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            .getStringExtra(Intent.EXTRA_TEXT)!!.contains("第101集"))

        // Back closes the snapshot panel first and keeps the screen open.
        video.onBackPressed()
        assertFalse(video.shown(R.id.llSnapShotShare))
        assertFalse(video.isFinishing)

        // The player's share button opens a chooser too.
        video.playerButton("分享").performClick()
        assertEquals(Intent.ACTION_CHOOSER, app.nextStartedActivity.action)
    }
}
