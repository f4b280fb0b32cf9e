/*
 * Checks that login data, the token and per-video play positions written by one SharedPrefs
 * instance are read by another, and that clear removes them for both instances.
 */
package com.minovia.app.data.common

import com.google.gson.Gson
import com.minovia.app.data.account.entity.LoginResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SharedPrefsTest {
    @Test
    fun loginDataRoundTripAndClear() {
        val context = RuntimeEnvironment.getApplication()
        val prefs = SharedPrefs(context)
        val json = """{"id":7,"nikeName":"Lin","mobile":"13900000009","headIcon":"a.png","token":"t1","resultType":"login"}"""
        prefs.saveUserInfo(json)
        prefs.saveApiToken("t1")
        prefs.saveVideoPlayPosition(3, 4200L)

        // A second instance shows the values live in shared storage, not in the first object.
        val other = SharedPrefs(context)
        assertTrue(other.hasUserInfo())
        assertEquals(Gson().fromJson(json, LoginResponse::class.java).nikeName, other.userInfo?.nikeName)
        assertEquals(7, other.getUserInfo()?.id)
        assertEquals("t1", other.getApiToken())
        assertEquals(4200L, other.getVideoPlayPosition(3))
        // Play positions are kept per video id, and an id with nothing saved reads 0.
        assertEquals(0L, other.getVideoPlayPosition(4))

        other.clear()
        // Cleared through other and checked through prefs, so clearing is not tied to one
        // instance.
        assertFalse(prefs.hasUserInfo())
        assertNull(prefs.getUserInfo())
        assertTrue(prefs.getApiToken().isNullOrEmpty())
    }
}
