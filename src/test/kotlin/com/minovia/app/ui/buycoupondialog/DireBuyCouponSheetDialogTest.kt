/*
 * Takes a signed-in user through buying a coupon for a locked episode. It opens the episode
 * through VideoDriver and taps its locked banner to raise the coupon sheet, then picks a coupon
 * and moves on to the payment dialog. It taps pay twice through PayTask: first while its status
 * reads unpaid, then with resultStatus set to "9000". Each stage is checked through Robolectric's
 * shadow dialogs and toasts, the server's order list, and the shared set of series ids that
 * RecommendViewPagerFragment keeps.
 */
package com.minovia.app.ui.buycoupondialog

import android.app.Dialog
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.minovia.app.AppDriver
import com.minovia.app.R
import com.minovia.app.ui.main.recommend.RecommendViewPagerFragment
import com.minovia.app.ui.video.VideoDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DireBuyCouponSheetDialogTest {
    @After
    fun closeScreens() = AppDriver.closeAll()

    /**
     * Reads texts from the dialog's own window decor view, because a dialog draws in a window
     * apart from the activity's view tree.
     */
    private fun Dialog.texts() = AppDriver.texts(window!!.decorView)

    @Test
    fun lockedEpisodeSellsItsCouponsAndAlipayAnswersUnpaid() {
        AppDriver.login("13940000010")
        // Removes series 2 from the fragment's shared set first, so the last assertion can only
        // pass because this purchase marked it.
        RecommendViewPagerFragment.removeRefreshedSeriesId(2)
        val video = VideoDriver.open(2, 203).get()
        AppDriver.waitFor { video.findViewById<View>(R.id.llNeedBuy).isShown }
        video.findViewById<View>(R.id.llNeedBuy).performClick()
        // Waits for the newest dialog that holds the rvCoupon list, so any other dialog shown
        // meanwhile is skipped.
        val sheet = AppDriver.waitForValue { ShadowDialog.getLatestDialog()?.takeIf { it.findViewById<View>(R.id.rvCoupon) != null } }
        AppDriver.waitFor { sheet.texts().containsAll(listOf("单集观影券", "￥5.00", "全剧观影券", "￥10.00")) }

        // Nothing is bought before a coupon is chosen.
        sheet.findViewById<View>(R.id.btBuy).performClick()
        // Buy with no coupon selected leaves the sheet open.
        assertTrue(sheet.isShowing)
        VideoDriver.row(sheet.findViewById<RecyclerView>(R.id.rvCoupon), "全剧观影券").performClick()
        sheet.findViewById<View>(R.id.btBuy).performClick()
        // The payment dialog is the newest showing dialog other than the sheet, and by then the
        // sheet has closed.
        val pay = AppDriver.waitForValue { ShadowDialog.getLatestDialog()?.takeIf { it != sheet && it.isShowing } }
        assertFalse(sheet.isShowing)
        assertTrue(pay.texts().containsAll(listOf("选择支付方式", "￥10.00", "支付宝支付", "微信支付")))

        // The Alipay stand-in answers unpaid: the order waits in the order list and the episode stays locked.
        pay.findViewById<View>(R.id.tvPay).performClick()
        AppDriver.waitFor { ShadowToast.getTextOfLatestToast() == "==payment is not available" }
        assertTrue(pay.isShowing)
        // Status 1 lists orders awaiting payment. A list equal to [10] means the unpaid attempt
        // left exactly one order, priced like the 全剧 coupon.
        val unpaid = VideoDriver.api("GET", "/api/order/list?page=0&size=10&status=1").asJsonObject["content"].asJsonArray
        assertEquals(listOf(10), unpaid.map { it.asJsonObject["amount"].asInt })
        assertTrue(video.findViewById<View>(R.id.llNeedBuy).isShown)
        assertFalse(RecommendViewPagerFragment.hasSeriesId(2))

        // Paid: the dialog closes and the episode is asked for again, its series marked for reloading.
        PayTask.resultStatus = "9000"
        // PayTask.resultStatus is static, so the finally block sets it back to "6001" even if the
        // wait fails, and later tests still see unpaid answers.
        try {
            pay.findViewById<View>(R.id.tvPay).performClick()
            AppDriver.waitFor { ShadowToast.getTextOfLatestToast() == "支付成功" }
        } finally {
            PayTask.resultStatus = "6001"
        }
        AppDriver.waitFor { !pay.isShowing }
        assertTrue(RecommendViewPagerFragment.hasSeriesId(2))
    }
}
