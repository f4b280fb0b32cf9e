/*
 * Redeems gift codes through the Me page's exchange dialog. A local helper opens the dialog by its
 * "ExchangeCode" fragment tag, types a code, confirms and waits for a toast. The first redemption,
 * with spaces around the key, closes the dialog and adds two tickets to the ticket screen. A
 * repeated key and an unknown key each leave the dialog open with their own message.
 */
package com.minovia.app.ui.exchangecode

import android.view.View
import android.widget.EditText
import com.minovia.app.AppDriver
import com.minovia.app.R
import com.minovia.app.ui.account.ticket.ViewingTicketActivity
import com.minovia.app.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ExchangeCodeDialogFragmentTest {
    @After
    fun closeScreens() = AppDriver.closeAll()

    @Test
    fun giftCodeFromMePageAddsTicketsOncePerKey() {
        AppDriver.login("13940000030")
        val main = AppDriver.launch(MainActivity::class.java)
        main.findViewById<View>(R.id.tvTabAccount).performClick()
        val me = AppDriver.waitForValue { main.supportFragmentManager.findFragmentByTag("account") }

        // Resets the toast shadow before confirming, so the wait can only end on the toast this
        // code caused.
        fun redeem(code: String): ExchangeCodeDialogFragment {
            me.requireView().findViewById<View>(R.id.tvGift).performClick()
            val dialog = AppDriver.waitForValue {
                me.childFragmentManager.findFragmentByTag("ExchangeCode") as ExchangeCodeDialogFragment?
            }
            AppDriver.waitFor { dialog.view != null }
            ShadowToast.reset()
            dialog.requireView().findViewById<EditText>(R.id.etCode).setText(code)
            dialog.requireView().findViewById<View>(R.id.tvConfirm).performClick()
            AppDriver.waitFor { ShadowToast.getTextOfLatestToast() != null }
            return dialog
        }

        // The padded key and the bare key used next count as the same key, since the second
        // redemption is refused as already used.
        val first = redeem(" WELCOME-0002 ")
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast())
        AppDriver.waitFor { !first.isAdded }
        me.requireView().findViewById<View>(R.id.tvMyViewingTicket).performClick()
        val tickets = AppDriver.launchNext() as ViewingTicketActivity
        AppDriver.waitFor { AppDriver.texts(tickets).contains("观影劵*2张") }

        // A key works once; an unknown one not at all. The dialog stays open to try again.
        val again = redeem("WELCOME-0002")
        assertEquals("兑换码已使用", ShadowToast.getTextOfLatestToast())
        assertTrue(again.isAdded)
        // Dismissed before the next call, so the helper's lookup by tag does not return this
        // dialog, which is still open.
        again.dismiss()
        val unknown = redeem("NO-SUCH-KEY")
        assertEquals("兑换码无效", ShadowToast.getTextOfLatestToast())
        assertTrue(unknown.isAdded)
    }
}
