/*
 * Covers the login screen. A new number's first login lands on account info and stores the user,
 * while a repeat login goes to the main screen. It also covers input checks on mobile length,
 * blank fields and privacy consent, and the resend countdown. prefs builds a new SharedPrefs on
 * every read, so each check sees what is stored at that moment.
 */
package com.minovia.app.ui.login

import android.view.View
import android.widget.EditText
import com.minovia.app.AppDriver
import com.minovia.app.R
import com.minovia.app.data.common.SharedPrefs
import com.minovia.app.ui.account.account_info.AccountInfoActivity
import com.minovia.app.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    @After
    fun closeScreens() = AppDriver.closeAll()

    private val prefs get() = SharedPrefs(RuntimeEnvironment.getApplication())

    @Test
    fun firstLoginRegistersThenLogsIn() {
        // AppDriver.login returns the activity it ended on: account info for a number never seen
        // before, main for the same number after prefs.clear().
        assertEquals(AccountInfoActivity::class.java, AppDriver.login("13900000001").javaClass)
        assertTrue(prefs.hasUserInfo())
        assertEquals("13900000001", prefs.userInfo?.mobile)
        // Clearing prefs only logs out locally while the server keeps the account, which is what
        // makes the second login a returning one.
        prefs.clear()
        assertEquals(MainActivity::class.java, AppDriver.login("13900000001").javaClass)
        assertFalse(prefs.getApiToken().isNullOrEmpty())
    }

    @Test
    fun inputChecks() {
        val login = AppDriver.launch(LoginActivity::class.java)
        val mobile = login.findViewById<EditText>(R.id.etMobile)
        val otp = login.findViewById<EditText>(R.id.etOTP)
        val btLogin = login.findViewById<View>(R.id.btLogin)
        mobile.setText("1390000000")
        login.findViewById<View>(R.id.tvSendOTP).performClick()
        // Ten digits are refused with a toast before any code is requested.
        assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast())
        otp.setText("1234")
        // Login stays disabled with a 10-digit mobile. Padding an 11-digit number with spaces
        // still enables it, and a code of only spaces disables it again.
        assertFalse(btLogin.isEnabled)
        mobile.setText(" 13900000002 ")
        assertTrue(btLogin.isEnabled)
        otp.setText("  ")
        assertFalse(btLogin.isEnabled)
        otp.setText("1234")
        btLogin.performClick()
        // Consent is never ticked, so the tap stops at the consent toast. The null OTP shows that
        // no code was requested for this number.
        assertEquals("您必须阅读且同意隐私政策", ShadowToast.getTextOfLatestToast())
        assertNull(AppDriver.server.otpFor("13900000002"))
    }

    @Test
    fun otpCountdownBlocksResend() {
        val login = AppDriver.launch(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.etMobile).setText("13900000003")
        val send = login.findViewById<android.widget.TextView>(R.id.tvSendOTP)
        send.performClick()
        val first = AppDriver.waitForValue { AppDriver.server.otpFor("13900000003") }
        AppDriver.waitFor { send.text.startsWith("剩余") }
        // A second tap during the "剩余" countdown. After 500 ms the server still holds the first
        // code, so no new code was sent.
        send.performClick()
        AppDriver.idle(500)
        assertEquals(first, AppDriver.server.otpFor("13900000003"))
    }
}
