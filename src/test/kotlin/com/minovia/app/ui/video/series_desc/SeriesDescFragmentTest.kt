/*
 * Runs the series detail screen under Robolectric as a logged-in user and checks its description
 * sheet. Tapping tvSeriesDesc shows a dialog with the title, the episode line and the synopsis,
 * and ivClose hides it. Recreating the activity while the sheet shows leaves no child fragment
 * tagged "Desc". Each step waits through AppDriver until the screen reaches the state that the
 * next assertion reads.
 */
package com.minovia.app.ui.video.series_desc

import android.view.View
import android.widget.TextView
import com.minovia.app.AppDriver
import com.minovia.app.R
import com.minovia.app.ui.video.VideoDriver
import com.minovia.app.ui.video.series.SeriesDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SeriesDescFragmentTest {
    /**
     * JUnit runs this after every test, whether it passed or failed, so screens are closed even
     * when an assertion throws.
     */
    @After
    fun closeScreens() = AppDriver.closeAll()

    @Test
    fun descriptionSheetShowsTheSeries() {
        AppDriver.login("13920000021")
        val video = VideoDriver.open(1, 101).get()
        val title = video.findViewById<TextView>(R.id.tvSeriesTitle)
        AppDriver.waitFor { title.text == "星河旅人" }

        video.findViewById<View>(R.id.tvSeriesDesc).performClick()
        // takeIf gives null until the newest dialog is showing, so a dialog that has been built
        // but not yet shown is not taken as the sheet.
        val sheet = AppDriver.waitForValue { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        assertEquals(
            listOf("星河旅人", "更新至第4集  共8集", "一艘货运飞船上的五个人，一段跨越星系的归乡之路。"),
            listOf(R.id.tvTitle, R.id.tvSubTitle, R.id.tvDesc).map { sheet.findViewById<TextView>(it).text.toString() }
        )
        sheet.findViewById<View>(R.id.ivClose).performClick()
        AppDriver.idle(300)
        assertFalse(sheet.isShowing)

        // Turned while the sheet shows, the screen is built anew and the sheet closes.
        video.findViewById<View>(R.id.tvSeriesDesc).performClick()
        AppDriver.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val turned = AppDriver.recreate(video) as SeriesDetailActivity
        AppDriver.idle(300)
        // The !! fails the test if the page fragment tagged "f0" is gone after recreation; only
        // its child tagged "Desc" must be absent.
        assertEquals(null, turned.supportFragmentManager.findFragmentByTag("f0")!!.childFragmentManager.findFragmentByTag("Desc"))
    }
}
