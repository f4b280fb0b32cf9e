/*
 * Covers adding, editing, making default and deleting shipping addresses. AllAddressActivity lists
 * them and opens EditAddressActivity, whose form fill() completes through the city picker.
 * finish() saves or deletes on the form, checks its result and hands that result to the list
 * screen, because Robolectric does not deliver an activity result on its own. The second test
 * checks that save stays on the form while any one field is blank, and that nothing is stored
 * until all four are filled.
 */
package com.minovia.app.ui.address

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.minovia.app.AppDriver
import com.minovia.app.R
import com.minovia.app.ui.video.VideoDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class AllAddressActivityTest {
    @After
    fun closeScreens() = AppDriver.closeAll()

    /** Fills the form as a person would; the region comes from the city picker's three lists (by position). */
    private fun fill(edit: EditAddressActivity, name: String, mobile: String, region: List<Int>, detail: String, default: Boolean) {
        edit.findViewById<EditText>(R.id.etName).setText(name)
        edit.findViewById<EditText>(R.id.etMobile).setText(mobile)
        edit.findViewById<View>(R.id.etCity).performClick()
        // Each click picks an entry, and the next level's list becomes the newest alert dialog, so
        // one lookup serves province, city and county. For example, [2, 1, 1] gives 广东省 深圳市 南山区,
        // as checked below.
        for (item in region) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item)
        edit.findViewById<EditText>(R.id.etAddress).setText(detail)
        edit.findViewById<Switch>(R.id.switchButton).isChecked = default
    }

    /** Saves or deletes on [edit] and hands its result back to [all], as the system does when it closes. */
    private fun finish(all: AllAddressActivity, edit: EditAddressActivity, button: Int) {
        edit.findViewById<View>(button).performClick()
        // Save and delete answer asynchronously, so finishing is awaited.
        AppDriver.waitFor { edit.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
        // edit.intent is the intent the list screen started, which lets Robolectric match the
        // result to its pending request.
        shadowOf(all).receiveResult(edit.intent, Activity.RESULT_OK, null)
    }

    private fun rows(all: AllAddressActivity) = all.findViewById<RecyclerView>(R.id.rvAddress)

    @Test
    fun addressesAreAddedEditedMadeDefaultAndDeleted() {
        AppDriver.login("13940000040")
        val all = AppDriver.launch(AllAddressActivity::class.java)
        // With no addresses, the empty text shows.
        AppDriver.waitFor { all.findViewById<View>(R.id.tvEmpty).isShown }

        all.findViewById<View>(R.id.tvAdd).performClick()
        var edit = AppDriver.launchNext() as EditAddressActivity
        // A new form is titled for adding and hides the delete button.
        assertEquals("添加地址", edit.findViewById<TextView>(R.id.tvToolBarTile).text.toString())
        assertFalse(edit.findViewById<View>(R.id.tvDelete).isShown)
        fill(edit, "张三", "13940000040", listOf(2, 1, 1), "科技园1号", true)
        // The picker writes the three names separated by spaces. The row later shows them joined
        // to the street with no spaces.
        assertEquals("广东省 深圳市 南山区", edit.findViewById<EditText>(R.id.etCity).text.toString())
        finish(all, edit, R.id.tvSave)
        // The row's texts, in order, are name, phone, default mark, full address and edit.
        AppDriver.waitFor { AppDriver.texts(rows(all)) == listOf("张三", "13940000040", "默认", "广东省深圳市南山区科技园1号", "编辑") }

        all.findViewById<View>(R.id.tvAdd).performClick()
        edit = AppDriver.launchNext() as EditAddressActivity
        // This address is also marked default, so the mark moves to it and leaves the first
        // address.
        fill(edit, "李四", "13940000041", listOf(0, 0, 3), "中关村2号", true)
        finish(all, edit, R.id.tvSave)
        AppDriver.waitFor { AppDriver.texts(VideoDriver.row(rows(all), "李四")).contains("默认") }
        assertFalse(AppDriver.texts(VideoDriver.row(rows(all), "张三")).contains("默认"))

        // rlEdit opens the editor for that row, titled for changing and filled with the saved
        // values.
        VideoDriver.row(rows(all), "张三").findViewById<View>(R.id.rlEdit).performClick()
        edit = AppDriver.launchNext() as EditAddressActivity
        assertEquals("修改地址", edit.findViewById<TextView>(R.id.tvToolBarTile).text.toString())
        assertEquals(listOf("张三", "13940000040", "广东省 深圳市 南山区", "科技园1号"),
            listOf(R.id.etName, R.id.etMobile, R.id.etCity, R.id.etAddress).map { edit.findViewById<EditText>(it).text.toString() })
        edit.findViewById<EditText>(R.id.etName).setText("张三丰")
        finish(all, edit, R.id.tvSave)
        AppDriver.waitFor { AppDriver.texts(rows(all)).contains("张三丰") }

        VideoDriver.row(rows(all), "李四").findViewById<View>(R.id.rlEdit).performClick()
        edit = AppDriver.launchNext() as EditAddressActivity
        // Deleting the default address leaves the other one, which then shows the default mark.
        finish(all, edit, R.id.tvDelete)
        AppDriver.waitFor { AppDriver.texts(rows(all)) == listOf("张三丰", "13940000040", "默认", "广东省深圳市南山区科技园1号", "编辑") }
    }

    @Test
    fun saveNeedsNameMobileRegionAndDetail() {
        AppDriver.login("13940000042")
        val edit = AppDriver.launch(EditAddressActivity::class.java)
        fill(edit, "王五", "13940000042", listOf(3, 0, 1), "文一路3号", false)
        // Each field is emptied on its own while the other three stay filled, so each one must
        // block the save by itself.
        for (field in listOf(R.id.etName, R.id.etMobile, R.id.etCity, R.id.etAddress)) {
            val input = edit.findViewById<EditText>(field)
            val kept = input.text.toString()
            input.setText("")
            edit.findViewById<View>(R.id.tvSave).performClick()
            // The 300 ms pause gives any save that did start time to finish the screen before
            // isFinishing is checked.
            AppDriver.idle(300)
            assertFalse(edit.isFinishing)
            input.setText(kept)
        }
        // Nothing reached the server during the blocked attempts.
        assertEquals(0, VideoDriver.api("GET", "/api/receiver/list").asJsonArray.size())
        edit.findViewById<View>(R.id.tvSave).performClick()
        AppDriver.waitFor { edit.isFinishing }
        assertEquals(listOf("王五"), VideoDriver.api("GET", "/api/receiver/list").asJsonArray.map { it.asJsonObject["receiverName"].asString })
        assertTrue(shadowOf(edit).resultCode == Activity.RESULT_OK)
    }
}
