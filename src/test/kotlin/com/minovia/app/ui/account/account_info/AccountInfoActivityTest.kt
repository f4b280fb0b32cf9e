/*
 * Walks the profile screen after a first and a later login: avatar pick from the gallery,
 * nickname, birthday and gender. It then checks what the server stored and where the screen leads.
 * It also covers an unreadable avatar and leaving with back. Picks and results come back through
 * Robolectric shadows rather than real apps.
 */
package com.minovia.app.ui.account.account_info

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.minovia.app.AppDriver
import com.minovia.app.R
import com.minovia.app.data.common.SharedPrefs
import com.minovia.app.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class AccountInfoActivityTest {
    @After
    fun closeScreens() = AppDriver.closeAll()

    private val app get() = RuntimeEnvironment.getApplication()

    /** The profile the server holds for the signed-in user. */
    private fun serverUser(): JsonObject {
        // Reads the profile straight from the local server on the fixed port, with the token the
        // app saved at login, and returns the envelope's "data" object.
        val connection = URL("http://127.0.0.1:8089/api/user/info").openConnection()
        connection.setRequestProperty("token", SharedPrefs(app).getApiToken())
        return JsonParser.parseString(connection.getInputStream().use { it.readBytes().decodeToString() })
            .asJsonObject.getAsJsonObject("data")
    }

    /** Picks [uri] in the gallery that the avatar row opens. */
    private fun pickFromGallery(info: Activity, uri: Uri) {
        info.findViewById<View>(R.id.llAvatar).performClick()
        // The second item of the avatar dialog is the gallery choice, as the chooser assert below
        // confirms.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        val request = shadowOf(info).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, request.intent.action)
        // receiveResult delivers RESULT_OK and the picked uri to the screen's onActivityResult, as
        // the gallery would.
        shadowOf(info).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    @Test
    fun firstLoginProfileThenEdit() {
        val info = AppDriver.login("13910000001") as AccountInfoActivity
        // The profile's own answer fills the form; it comes first, as a person would wait for it.
        AppDriver.waitFor { info.viewModel.userInfoLiveData.value != null }
        val image = Uri.parse("content://media/external/images/media/7")
        // 64 bytes are registered for the uri so the screen can open and copy it.
        shadowOf(app.contentResolver).registerInputStream(image, ByteArrayInputStream(ByteArray(64) { it.toByte() }))
        pickFromGallery(info, image)
        // The progress bar hides once the upload has ended.
        AppDriver.waitFor { info.findViewById<View>(R.id.portraitLoadingProgressBar).visibility == View.GONE }

        info.findViewById<EditText>(R.id.etNickName).setText("旅人甲")
        info.findViewById<View>(R.id.llDate).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog months are zero-based, so 2 is March and the screen shows 1995-03-07.
        picker.updateDate(1995, 2, 7)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppDriver.waitFor { info.findViewById<TextView>(R.id.tvDate).text.isNotEmpty() }
        info.findViewById<View>(R.id.tvGender).performClick()
        // The gender dialog needs a choice and then a confirm. 女 is stored as "2" on the server,
        // as checked at the end.
        ShadowDialog.getLatestDialog().run {
            findViewById<View>(R.id.tvWoman).performClick()
            findViewById<View>(R.id.tvConfirm).performClick()
        }
        assertEquals("1995-03-07", info.findViewById<TextView>(R.id.tvDate).text.toString())
        assertEquals("女", info.findViewById<TextView>(R.id.tvGender).text.toString())
        info.findViewById<View>(R.id.btSave).performClick()

        AppDriver.waitFor { info.isFinishing }
        val next = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // MainActivity is started with CLEAR_TOP, so it replaces whatever sits above an existing
        // instance.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        val avatar = serverUser()["headIcon"].asString
        // The avatar was uploaded, so headIcon now points at the server's avatar files.
        assertTrue(avatar, avatar.startsWith("http://127.0.0.1:8089/files/avatar/"))

        // Later edits start from what was saved and keep the avatar when no new one is picked.
        val edit = AppDriver.launch(AccountInfoActivity::class.java)
        val nick = edit.findViewById<EditText>(R.id.etNickName)
        // The form fills from the server asynchronously, so the test waits for the saved nickname.
        AppDriver.waitFor { nick.text.toString() == "旅人甲" }
        assertEquals("1995-03-07", edit.findViewById<TextView>(R.id.tvDate).text.toString())
        assertEquals("女", edit.findViewById<TextView>(R.id.tvGender).text.toString())
        nick.setText("旅人乙")
        edit.findViewById<View>(R.id.btSave).performClick()
        AppDriver.waitFor { edit.isFinishing }
        val user = serverUser()
        assertEquals("旅人乙", user["nikeName"].asString)
        assertEquals(avatar, user["headIcon"].asString)
        assertEquals("2", user["gender"].asString)
    }

    @Test
    fun unreadablePickAndBackOnFirstVisit() {
        val info = AppDriver.login("13910000002") as AccountInfoActivity
        // Nothing is registered for this uri, so reading it fails. The screen shows the not-found
        // toast and hides the progress bar again.
        pickFromGallery(info, Uri.parse("content://media/external/images/media/404"))
        assertEquals("头像未找到", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, info.findViewById<View>(R.id.portraitLoadingProgressBar).visibility)

        info.findViewById<View>(R.id.ivBack).performClick()
        assertTrue(info.isFinishing)
        // On a first visit, back does not just close the screen: it also starts MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
