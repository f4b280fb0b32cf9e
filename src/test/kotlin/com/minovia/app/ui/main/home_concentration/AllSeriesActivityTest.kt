/*
 * Checks that the all-series screen lists each series with its progress line. A tapped series
 * starts AllEpisodeBySeriesActivity with its id under "seriesId" and its title under "title".
 */
package com.minovia.app.ui.main.home_concentration

import com.minovia.app.AppDriver
import com.minovia.app.ui.main.clickText
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AllSeriesActivityTest {
    @After
    fun closeScreens() = AppDriver.closeAll()

    @Test
    fun listsEverySeriesWithItsProgress() {
        val all = AppDriver.launch(AllSeriesActivity::class.java)
        AppDriver.waitFor {
            AppDriver.texts(all).containsAll(listOf("全部剧集", "星河旅人", "更新至4集 全8集", "山城往事", "3集全", "海边的夏天", "2集全"))
        }
        clickText(all.window.decorView, "海边的夏天")
        val open = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(AllEpisodeBySeriesActivity::class.java.name, open.component!!.className)
        // Comparing pairs checks both extras in one assertion.
        assertEquals(3 to "海边的夏天", open.getIntExtra("seriesId", 0) to open.getStringExtra("title"))
    }
}
