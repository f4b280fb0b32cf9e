/*
 * Reaches settings from the Me page and checks the version-check toast and the notification entry.
 * It then logs out through a confirm dialog: the token is cleared, settings finishes, and
 * MainActivity is started with FLAG_ACTIVITY_CLEAR_TOP. The Me page of that new MainActivity
 * behaves as logged out.
 */
package com.minovia.app.ui.main.account

import android.content.Intent
import android.view.View
import com.minovia.app.AppDriver
import com.minovia.app.R
import com.minovia.app.data.common.SharedPrefs
import com.minovia.app.ui.login.LoginActivity
import com.minovia.app.ui.main.MainActivity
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
class SettingActivityTest {
    @After
    fun closeScreens() = AppDriver.closeAll()

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Taps the account tab and waits until the fragment tagged "account" has a view.
     */
    private fun mePage(main: MainActivity): View {
        main.findViewById<View>(R.id.tvTabAccount).performClick()
        return AppDriver.waitForValue { main.supportFragmentManager.findFragmentByTag("account")?.view }
    }

    @Test
    fun versionCheckNotificationsAndLogOut() {
        AppDriver.login("13910000036")
        mePage(AppDriver.launch(MainActivity::class.java)).findViewById<View>(R.id.tvSetting).performClick()
        val settings = AppDriver.launchNext() as SettingActivity

        settings.findViewById<View>(R.id.tvCheckVersion).performClick()
        // With the seed's version at its normal value, the check ends with the up-to-date toast.
        AppDriver.waitFor { ShadowToast.getTextOfLatestToast() == "已经是最新的版本." }
        settings.findViewById<View>(R.id.tvNotification).performClick()
        assertEquals(NotificationMessageActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        settings.findViewById<View>(R.id.tvLogout).performClick()
        // Read right after the tap with no wait, so the confirm dialog is shown during the click
        // itself.
        val confirm = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(AppDriver.texts(confirm.window!!.decorView).contains("确定退出登录吗？"))
        confirm.findViewById<View>(R.id.tvYes).performClick()
        AppDriver.waitFor { settings.isFinishing }
        assertNull(SharedPrefs(app).getApiToken())
        val restart = AppDriver.launchNext() as MainActivity
        // Tested with a bitwise and, because other flags may be set as well.
        assertTrue(restart.intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)

        // The rebuilt app is logged out: no edit, and the avatar leads to login.
        val me = mePage(restart)
        // Logged out, the edit entry is GONE and the avatar leads to login.
        assertEquals(View.GONE, me.findViewById<View>(R.id.tvEdit).visibility)
        me.findViewById<View>(R.id.ivUserAvatar).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // A newly launched settings screen hides logout when no one is signed in.
        assertEquals(View.GONE, AppDriver.launch(SettingActivity::class.java).findViewById<View>(R.id.tvLogout).visibility)
    }
}
