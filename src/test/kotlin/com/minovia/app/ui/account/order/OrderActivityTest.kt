/*
 * Drives the order list screen under Robolectric against the app's test server. Each test signs in
 * a user, creates orders straight through the API, moves them to a status on the server, and then
 * opens OrderActivity and reads its tabs. The helpers are used in one order: order() makes the
 * data, tab() taps a tab and waits for that page's list, and assertOrders() and row() read the
 * list by the order-number text each row carries. Tab 0 lists every order newest first, and tabs 1
 * to 4 each hold the orders of one status.
 */
package com.minovia.app.ui.account.order

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.google.android.material.tabs.TabLayout
import com.minovia.app.AppDriver
import com.minovia.app.R
import com.minovia.app.ui.buycoupondialog.CouponChoosePayDialogFragment
import com.minovia.app.ui.video.VideoDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** A tall screen, so that every order of a tab is laid out at once. */
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner::class)
class OrderActivityTest {
    @After
    fun closeScreens() = AppDriver.closeAll()

    /** A viewing-coupon order (3 yuan) of the signed-in user, moved on by the server to [status] as paying and shipping would. */
    private fun order(status: Int = 1): String {
        // The server answers with the new order's number. A fresh order starts at status 1, so
        // only the other statuses need the server to move it.
        val no = VideoDriver.api("POST", "/api/order/coupon/create", """{"productId":1}""").asJsonObject["orderNo"].asString
        if (status != 1) AppDriver.server.setOrderStatus(no, status)
        return no
    }

    /** Taps tab [index] and returns the list of its page. */
    private fun tab(orders: OrderActivity, index: Int): RecyclerView {
        orders.findViewById<TabLayout>(R.id.tabLayout).getTabAt(index)!!.view.performClick()
        return AppDriver.waitForValue {
            // ViewPager2's fragment adapter tags each page "f" plus its item id, which here is the
            // position. takeIf isShown waits until the tapped page is on screen, so a neighbour
            // kept offscreen is never returned.
            orders.supportFragmentManager.findFragmentByTag("f$index")?.view?.findViewById<RecyclerView>(R.id.rvOrderList)
                ?.takeIf { it.isShown }
        }
    }

    /** The order numbers [list] shows, once they are [expected] (or the time is up). */
    private fun assertOrders(expected: List<String>, list: RecyclerView) {
        // A row shows its number joined to the 订单号 label, so stripping the label leaves the bare
        // numbers in row order.
        fun shown() = AppDriver.texts(list).filter { it.startsWith("订单号") }.map { it.removePrefix("订单号") }
        // A timeout is swallowed here so that the assertEquals below fails with both lists side by
        // side, not with a bare timeout.
        runCatching { AppDriver.waitFor { shown() == expected } }
        assertEquals(expected, shown())
    }

    private fun row(list: RecyclerView, orderNo: String) = VideoDriver.row(list, "订单号$orderNo")

    @Test
    fun ordersShowByStatusEachWithItsButtons() {
        // Each test signs in with its own number, so the exact lists it asserts hold only that
        // test's orders.
        AppDriver.login("13940000001")
        // The orders get statuses 1 to 5 in this order: unpaid, paid, shipped, done and cancelled,
        // with the oldest created first.
        val (unpaid, paid, shipped, done, cancelled) = (1..5).map { order(it) }
        val orders = AppDriver.launch(OrderActivity::class.java)
        val all = tab(orders, 0)
        // The list is newest first, so the order created last (cancelled) heads it.
        assertOrders(listOf(cancelled, done, shipped, paid, unpaid), all)
        // Only status labels and button captions are kept, so prices and product names don't
        // disturb the comparison.
        val words = setOf("待支付", "待发货", "待收货", "已完成", "已取消", "支付", "取消订单", "确认收货", "查看物流")
        // An unpaid row offers pay and cancel, and a shipped row offers confirm receipt and
        // logistics. Every other row shows only its status label.
        assertEquals(
            listOf(listOf("待支付", "支付", "取消订单"), listOf("待发货"), listOf("待收货", "确认收货", "查看物流"), listOf("已完成"), listOf("已取消")),
            listOf(unpaid, paid, shipped, done, cancelled).map { no -> AppDriver.texts(row(all, no)).filter { it in words } })
        // One coupon at 3 yuan gives the 3.00 total.
        assertTrue(AppDriver.texts(row(all, unpaid)).containsAll(listOf("单集观影券", "观影劵", "x1", "合计￥3.00")))

        // Tab n (1 to 4) holds exactly the order whose status is n. The cancelled order appears
        // only under tab 0.
        for ((index, no) in listOf(unpaid, paid, shipped, done).withIndex()) assertOrders(listOf(no), tab(orders, index + 1))
    }

    @Test
    fun unpaidOrderIsPaidThroughAlipayOrCancelled() {
        AppDriver.login("13940000002")
        val (first, second, third) = (1..3).map { order() }
        val orders = AppDriver.launch(OrderActivity::class.java)
        // Tab 1 is the unpaid tab.
        val list = tab(orders, 1)
        assertOrders(listOf(third, second, first), list)

        // The Alipay stand-in answers unpaid: the dialog stays and so does the order.
        row(list, first).findViewById<View>(R.id.tvPay).performClick()
        // The pay sheet is a dialog fragment added under the tag PAY. It is looked up until it is
        // added, and then its view is awaited.
        val pay = AppDriver.waitForValue { orders.supportFragmentManager.findFragmentByTag("PAY") as CouponChoosePayDialogFragment? }
        AppDriver.waitFor { pay.view != null }
        assertEquals("￥3.00", pay.requireView().findViewById<TextView>(R.id.tvPrice).text.toString())
        pay.requireView().findViewById<View>(R.id.tvPay).performClick()
        // This toast comes from the unpaid result. The sheet still being added shows that a failed
        // payment leaves it open for another try.
        AppDriver.waitFor { ShadowToast.getTextOfLatestToast() == "==payment is not available" }
        assertTrue(pay.isAdded)

        // Paid: the dialog closes and the list is fetched again (the third order was paid elsewhere meanwhile).
        AppDriver.server.setOrderStatus(third, 2)
        // With this result status, the same tap ends in the success toast.
        PayTask.resultStatus = "9000"
        try {
            pay.requireView().findViewById<View>(R.id.tvPay).performClick()
            AppDriver.waitFor { ShadowToast.getTextOfLatestToast() == "支付成功" }
        } finally {
            // The finally block resets the status even when the wait fails, so later steps and
            // tests get the unpaid outcome.
            PayTask.resultStatus = "6001"
        }
        AppDriver.waitFor { !pay.isAdded }
        // The refetch follows the server. Third was moved to paid there and drops out, while first
        // stays because its server status is still 1 until it is moved below.
        assertOrders(listOf(second, first), list)

        row(list, second).findViewById<View>(R.id.tvCancel).performClick()
        // The cancel confirmation is taken as whichever dialog is newest and showing.
        val cancelled = AppDriver.waitForValue { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        assertTrue(AppDriver.texts(cancelled.window!!.decorView).contains("订单已取消"))
        // Confirming closes the dialog, and the list then keeps only first.
        cancelled.findViewById<View>(R.id.tvConfirm).performClick()
        assertOrders(listOf(first), list)

        // A cancel the server refuses (the order was paid meanwhile) shows no "cancelled" dialog; the list catches up.
        AppDriver.server.setOrderStatus(first, 2)
        row(list, first).findViewById<View>(R.id.tvCancel).performClick()
        // The refused cancel still empties the list, because the refetch no longer finds first
        // unpaid.
        assertOrders(listOf(), list)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // With no rows left, the page shows its empty view in place of the list.
        assertTrue(orders.supportFragmentManager.findFragmentByTag("f1")!!.requireView().findViewById<View>(R.id.llEmpty).isShown)
        // Tab 2, the paid tab, now holds both orders moved there, newest first.
        assertOrders(listOf(third, first), tab(orders, 2))
        val all = tab(orders, 0)
        // The cancelled order keeps its row in tab 0, labelled as cancelled.
        AppDriver.waitFor { AppDriver.texts(row(all, second)).contains("已取消") }
    }

    @Test
    fun shippedOrderShowsLogisticsAndIsConfirmed() {
        AppDriver.login("13940000003")
        val shipped = order(3)
        val orders = AppDriver.launch(OrderActivity::class.java)
        // Tab 3 lists shipped orders.
        val list = tab(orders, 3)
        assertOrders(listOf(shipped), list)

        // On a shipped row, tvCancel is the logistics button, and it opens LogisticsInfoActivity.
        row(list, shipped).findViewById<View>(R.id.tvCancel).performClick()
        val logistics = AppDriver.launchNext() as LogisticsInfoActivity
        // The tracking number is SF followed by the order number.
        AppDriver.waitFor { AppDriver.texts(logistics).containsAll(listOf("物流信息", "顺丰速运", "SF$shipped")) }

        // Likewise, tvPay on a shipped row confirms receipt, and it asks first.
        row(list, shipped).findViewById<View>(R.id.tvPay).performClick()
        val ask = ShadowDialog.getLatestDialog()
        assertTrue(AppDriver.texts(ask.window!!.decorView).contains("确认已收到商品？"))
        ask.findViewById<View>(R.id.tvConfirm).performClick()
        // This is checked without waiting: the row leaves the list as soon as receipt is
        // confirmed.
        assertEquals(0, list.adapter!!.itemCount)
        // A second dialog replaces the question. Comparing against ask keeps the old dialog from
        // being read.
        AppDriver.waitFor { ShadowDialog.getLatestDialog() != ask }
        assertTrue(AppDriver.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("已确认收货"))
        // The order moves to tab 4, the done tab.
        assertOrders(listOf(shipped), tab(orders, 4))
    }

    @Test
    fun orderRowOpensItsDetail() {
        AppDriver.login("13940000004")
        // The receiver is added as the default address.
        VideoDriver.api("POST", "/api/receiver/add", """{"receiverName":"周一","receiverPhone":"13940000004","province":"浙江省",
            "city":"杭州市","county":"西湖区","address":"文三路1号","isDefault":1}""")
        // Its id is read back from the list, because the add call's answer is not kept.
        val address = VideoDriver.api("GET", "/api/receiver/list").asJsonArray[0].asJsonObject["id"].asInt
        // Two of SKU 21 at 39.00 each give the 78.00 total checked below.
        val no = VideoDriver.api("POST", "/api/order/product/create",
            """{"products":[{"num":2,"skuId":21}],"receiverId":$address,"remark":"","payType":1}""").asJsonObject["orderNo"].asString
        val orders = AppDriver.launch(OrderActivity::class.java)
        // Tapping the row itself, not one of its buttons, opens the detail screen.
        row(tab(orders, 0), no).performClick()
        val detail = AppDriver.launchNext() as OrderDetailActivity
        AppDriver.waitFor {
            // The address shows as one line: name and phone, then province, city, county and
            // street run together.
            AppDriver.texts(detail).containsAll(listOf("订单号$no", "星河旅人 徽章套装", "规格型号：套装A", "x2", "合计￥78.00",
                "周一 13940000004 浙江省杭州市西湖区文三路1号"))
        }
    }
}
