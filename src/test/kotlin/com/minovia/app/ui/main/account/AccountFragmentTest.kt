/*
 * Seeds two watch records for a new user, then opens the Me tab and checks the profile name and
 * history rows. It also checks that tapping a row opens its episode, and that a nickname saved on
 * the account info screen appears in the header once that screen finishes.
 */
package com.minovia.app.ui.main.account

import android.view.View
import android.widget.EditText
import com.minovia.app.AppDriver
import com.minovia.app.R
import com.minovia.app.ui.account.account_info.AccountInfoActivity
import com.minovia.app.ui.main.MainActivity
import com.minovia.app.ui.main.addWatchRecord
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

@RunWith(RobolectricTestRunner::class)
class AccountFragmentTest {
    @After
    fun closeScreens() = AppDriver.closeAll()

    @Test
    fun mePageShowsProfileAndHistory() {
        AppDriver.login("13910000004")
        // 125 seconds shows as "观看至02:05". The 30-second record, under a minute, shows as
        // "观看不足一分钟".
        addWatchRecord(1, 102, 125)
        addWatchRecord(3, 301, 30)
        val main = AppDriver.launch(MainActivity::class.java)
        main.findViewById<View>(R.id.tvTabAccount).performClick()
        // The Me page is found by its "account" fragment tag once the tab tap has added it.
        val me = AppDriver.waitForValue { main.supportFragmentManager.findFragmentByTag("account")?.view }
        AppDriver.waitFor {
            AppDriver.texts(me).containsAll(listOf("用户0004", "星河旅人 第2集", "观看至02:05", "24:00", "海边的夏天 第1集", "观看不足一分钟"))
        }

        clickText(me, "星河旅人 第2集")
        val play = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(SeriesDetailActivity::class.java.name, play.component!!.className)
        assertEquals(1, play.getIntExtra("id", 0))
        // The intent carries the series id as "id" and the episode in the parcelable "data".
        assertEquals(102, play.getParcelableExtra<NotifyPlayVideoVM>("data")!!.episodeIdParams)

        // An edited profile shows in the header on return.
        me.findViewById<View>(R.id.tvEdit).performClick()
        val edit = AppDriver.launchNext() as AccountInfoActivity
        val nick = edit.findViewById<EditText>(R.id.etNickName)
        // Waits until the form has filled in the current name, then replaces it.
        AppDriver.waitFor { nick.text.toString() == "用户0004" }
        nick.setText("旅人丙")
        edit.findViewById<View>(R.id.btSave).performClick()
        AppDriver.waitFor { edit.isFinishing }
        // The header on the Me page shows the new name once the edit screen has finished.
        AppDriver.waitFor { AppDriver.texts(me).contains("旅人丙") }
    }
}
