/*
 * Checks the main screen's home tab and its startup checks. Logged out, a banner tap toasts,
 * starts both MainActivity and LoginActivity, and finishes the current screen. Logged in, the
 * first banner item opens SeriesDetailActivity with an episode id, and the second carries only a
 * video id. The startup test reaches into the server's seed by reflection to raise the published
 * version and to block the user, restoring both in finally.
 */
package com.minovia.app.ui.main

import androidx.viewpager2.widget.ViewPager2
import com.minovia.app.AppDriver
import com.minovia.app.R
import com.minovia.app.data.common.SharedPrefs
import com.minovia.app.ui.login.LoginActivity
import com.minovia.app.ui.main.home_concentration.HomeConcentrationFragment
import com.minovia.app.ui.video.series.NotifyPlayVideoVM
import com.minovia.app.ui.video.series.SeriesDetailActivity
import com.zhpan.bannerview.BannerViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @After
    fun closeScreens() = AppDriver.closeAll()

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun homeTabsAndBannerBehindLogin() {
        val main = AppDriver.launch(MainActivity::class.java)
        AppDriver.waitFor { AppDriver.texts(main).containsAll(listOf("精选", "星河旅人", "山城往事", "海边的夏天")) }
        clickText(homePage(main) { it is HomeConcentrationFragment }, "星河旅人 热播中")
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast())
        // Each nextStartedActivity read pops one intent, so the two reads take two starts, and
        // comparing them as sets accepts either order.
        assertEquals(setOf(MainActivity::class.java.name, LoginActivity::class.java.name),
            setOf(shadowOf(app).nextStartedActivity.component!!.className, shadowOf(app).nextStartedActivity.component!!.className))
        assertTrue(main.isFinishing)

        AppDriver.login("13910000005")
        val home = homePage(AppDriver.launch(MainActivity::class.java)) { it is HomeConcentrationFragment }
        clickText(home, "星河旅人 热播中")
        var open = shadowOf(app).nextStartedActivity
        assertEquals(SeriesDetailActivity::class.java.name, open.component!!.className)
        assertEquals(1, open.getIntExtra("id", 0))
        assertEquals(101, open.getParcelableExtra<NotifyPlayVideoVM>("data")!!.episodeIdParams)
        (home.findViewById<BannerViewPager<*, *>>(R.id.bannerView).getChildAt(0) as ViewPager2).setCurrentItem(1, false)
        clickText(home, "星河旅人 幕后花絮")
        open = shadowOf(app).nextStartedActivity
        assertEquals(1, open.getIntExtra("id", 0))
        val video = open.getParcelableExtra<NotifyPlayVideoVM>("data")!!
        // This banner item carries a video id of 151 and no episode id.
        assertEquals(null to 151, video.episodeIdParams to video.videoId)
    }

    @Test
    fun startupVersionAndBlockChecks() {
        // seed and its version are read by reflection through AppDriver.field on the shared server
        // object.
        val seed = AppDriver.field(AppDriver.server, "seed").get(AppDriver.server)
        val version = AppDriver.field(seed, "version").get(seed)
        try {
            // A seeded version of 200 makes startup show the update alert with "首个版本". It is put
            // back to 1 before the second launch, so that launch runs with the normal version.
            AppDriver.field(version, "version").setInt(version, 200)
            AppDriver.launch(MainActivity::class.java)
            val dialog = AppDriver.waitForValue { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing } }
            assertTrue(AppDriver.texts(dialog.window!!.decorView).contains("首个版本"))
            AppDriver.field(version, "version").setInt(version, 1)

            AppDriver.login("13910000037")
            // With block set, launching main for a signed-in user finishes it and removes the
            // stored token.
            AppDriver.field(seed, "block").setBoolean(seed, true)
            val main = AppDriver.launch(MainActivity::class.java)
            AppDriver.waitFor { main.isFinishing }
            assertNull(SharedPrefs(app).getApiToken())
        } finally {
            AppDriver.field(version, "version").setInt(version, 1)
            AppDriver.field(seed, "block").setBoolean(seed, false)
        }
    }
}
