/*
 * Drives checkout from a filled cart to the pay screen. It then checks the result dialog and the
 * server order for an unpaid Alipay answer and for a WeChat answer posted on the bus. The Alipay
 * test also turns the screen to see the result survive recreation.
 */
package com.minovia.app.ui.account.order

import android.view.View
import android.widget.TextView
import com.google.gson.JsonObject
import com.jeremyliao.liveeventbus.LiveEventBus
import com.minovia.app.AppDriver
import com.minovia.app.R
import com.minovia.app.ShopDriver
import com.minovia.app.ui.shoppingcart.ShoppingCartActivity
import com.minovia.app.ui.video.VideoDriver
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChooseShoppingPayActivityTest {
    @After
    fun closeScreens() = AppDriver.closeAll()

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The pay screen as a checkout of the whole cart (a 39.00 badge set shipped free, then 2 x 19.00 postcards that
     * cost 10.00 to ship) to a Beijing address opens it: the shipping is the first line's.
     */
    private fun checkout(mobile: String): ChooseShoppingPayActivity {
        AppDriver.login(mobile)
        ShopDriver.addAddress("王五", "北京市", 1)
        // SKU 31 twice and SKU 21 once, matching the two postcards and the badge set.
        ShopDriver.addToCart(31, 2)
        ShopDriver.addToCart(21, 1)
        val cart = AppDriver.launch(ShoppingCartActivity::class.java)
        // The cart loads its rows from the server, and the postcard row's spec text marks that the
        // list is filled.
        AppDriver.waitFor { AppDriver.texts(cart).contains("规格：一套12张") }
        // Selects every row, so checkout covers the whole cart.
        cart.findViewById<View>(R.id.llAll).performClick()
        cart.findViewById<View>(R.id.tvPay).performClick()
        val confirm = AppDriver.launchNext()
        // 39.00 + 2 x 19.00 = 77.00, with 0.00 shipping taken from the first line.
        AppDriver.waitFor { confirm.findViewById<TextView>(R.id.tvTotal).text == "￥77.00" }
        confirm.findViewById<View>(R.id.tvSubmit).performClick()
        return AppDriver.launchNext() as ChooseShoppingPayActivity
    }

    /** The signed-in user's orders on the server, newest first. */
    private fun orders(): List<JsonObject> =
        VideoDriver.api("GET", "/api/order/list?page=0&size=100").asJsonObject["content"].asJsonArray.map { it.asJsonObject }

    /** The result dialog, once it shows. */
    private fun result(pay: ChooseShoppingPayActivity): View =
        AppDriver.waitForValue { pay.supportFragmentManager.findFragmentByTag("PAY_RESULT")?.view?.takeIf { it.isShown } }

    @Test
    fun alipayAnswersUnpaidAndTheOrderWaits() {
        val pay = checkout("13930000041")
        assertEquals("￥77.00", pay.findViewById<TextView>(R.id.tvPrice).text.toString())
        // Alipay is already selected when the screen opens.
        assertTrue(pay.findViewById<View>(R.id.ivAliPay).isSelected)
        pay.findViewById<View>(R.id.tvPay).performClick()
        val dialog = result(pay)
        assertTrue(AppDriver.texts(dialog).containsAll(listOf("支付失败", "金额 77.00", "查看订单", "重新支付")))
        assertFalse(AppDriver.texts(dialog).contains("支付成功"))

        val order = orders().single()
        // The unpaid order keeps status 1, with amount 77 and no shipping.
        assertEquals(listOf(1, 77, 0), listOf("status", "amount", "expressAmount").map { order[it].asInt })
        // Submitting the order has already removed the postcards from the cart, paid or not.
        assertEquals(0, ShopDriver.cartNum(31))

        // Turned, the screen is built anew: the old result, whose callbacks went with the old screen, closes, and
        // the new screen shows the answer again.
        val turned = AppDriver.recreate(pay) as ChooseShoppingPayActivity
        // Gives the new screen time to close the old dialog and show its own before the dialogs
        // are counted.
        AppDriver.idle(300)
        // Exactly one result dialog must remain after the turn.
        assertEquals(1, turned.supportFragmentManager.fragments.count { it is PayResultDialogFragment })
        result(turned).findViewById<View>(R.id.btGotoOrder).performClick()
        assertTrue(turned.isFinishing)
        val list = AppDriver.launchNext() as OrderActivity
        AppDriver.waitFor { AppDriver.texts(list).contains("合计￥77.00") }
    }

    @Test
    fun wechatAnswerArrivesOnTheBus() {
        val pay = checkout("13930000042")
        pay.findViewById<View>(R.id.llWeChat).performClick()
        assertTrue(pay.findViewById<View>(R.id.ivWeChat).isSelected)
        assertFalse(pay.findViewById<View>(R.id.ivAliPay).isSelected)
        pay.findViewById<View>(R.id.tvPay).performClick()
        // Waiting for the order and then idling lets the screen finish its pay request before the
        // answer is posted.
        AppDriver.waitFor { orders().isNotEmpty() }
        AppDriver.idle(300)
        // Posts what WXPayEntryActivity posts for a successful WeChat payment.
        LiveEventBus.get("REFRESH_WECHAT_PAYMENT", BaseResp::class.java).post(PayResp().apply { errCode = BaseResp.ErrCode.ERR_OK })
        val dialog = result(pay)
        assertTrue(AppDriver.texts(dialog).containsAll(listOf("支付成功", "金额 77.00", "完成")))
        dialog.findViewById<View>(R.id.btSuccess).performClick()
        // 完成 opens the order list.
        assertEquals(OrderActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
