/*
 * Opens the order confirm screen with cart rows in its intent. It checks the goods total, the
 * shipping by address, the address pick round trip, and the extras passed to the pay screen.
 * Without an address, the screen must block submit and lead to adding one.
 */
package com.minovia.app.ui.account.order

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.minovia.app.AppDriver
import com.minovia.app.R
import com.minovia.app.ShopDriver
import com.minovia.app.data.series.entity.CartSKUItemResponse
import com.minovia.app.data.series.entity.CartSKUItemResponse.CartSKUResponse
import com.minovia.app.data.series.entity.CartSKUItemResponse.ProductInfoResponse
import com.minovia.app.ui.address.AllAddressActivity
import com.minovia.app.ui.address.EditAddressActivity
import com.minovia.app.ui.video.VideoDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CreateShoppingOrderActivityTest {
    @After
    fun closeScreens() = AppDriver.closeAll()

    private val app get() = RuntimeEnvironment.getApplication()

    /** The confirm screen as the cart (CreateShoppingOrderActivity.startActivity) opens it for [items]. */
    private fun open(vararg items: CartSKUItemResponse) = AppDriver.launch(CreateShoppingOrderActivity::class.java,
        Intent(app, CreateShoppingOrderActivity::class.java).putParcelableArrayListExtra("data", arrayListOf(*items)))

    /** A cart row of [num] x SKU [skuId] of product [productId]. */
    private fun item(productId: Int, product: String, skuId: Int, sku: String, price: Double, num: Int) =
        CartSKUItemResponse(0, num, skuId, CartSKUResponse(skuId, sku, price, 50, ProductInfoResponse("$productId", "", product), productId))

    private fun text(screen: CreateShoppingOrderActivity, id: Int) = screen.findViewById<TextView>(id).text.toString()

    @Test
    fun totalIsGoodsPlusShippingToTheDefaultOrPickedAddress() {
        AppDriver.login("13930000031")
        ShopDriver.addAddress("张三", "北京市", 0)
        ShopDriver.addAddress("李四", "新疆维吾尔自治区", 1)
        // Goods: 2 x 89.00 + 3 x 19.00 = 235.00.
        val order = open(item(1, "星河旅人 主题T恤", 11, "S码", 89.0, 2), item(3, "山城往事 明信片", 31, "一套12张", 19.0, 3))
        // 235.00 + 25.00 shipping to the default Xinjiang address = 260.00.
        AppDriver.waitFor { text(order, R.id.tvTotal) == "￥260.00" }
        assertEquals("￥25.00", text(order, R.id.tvShipping))
        // The address line joins the province, city, county and street from ShopDriver.addAddress.
        assertTrue(AppDriver.texts(order).containsAll(listOf("李四", "新疆维吾尔自治区城区中区一路1号",
            "星河旅人 主题T恤", "规格：S码", "x2", "山城往事 明信片", "规格：一套12张", "x3")))

        // Another address from the list, with the shipping to it.
        order.findViewById<View>(R.id.llAddress).performClick()
        // The address row starts the address list for a result, and the test opens that list
        // itself with the same intent.
        val pick = shadowOf(order).nextStartedActivityForResult
        val all = AppDriver.launch(AllAddressActivity::class.java, pick.intent)
        VideoDriver.row(all.findViewById(R.id.rvAddress), "张三").performClick()
        all.findViewById<View>(R.id.tvSave).performClick()
        // Hands the list's result code and intent back to the confirm screen, as Android would
        // when the list finishes.
        shadowOf(order).receiveResult(pick.intent, shadowOf(all).resultCode, shadowOf(all).resultIntent)
        // 235.00 + 10.00 shipping to Beijing = 245.00.
        AppDriver.waitFor { text(order, R.id.tvTotal) == "￥245.00" }
        assertEquals("张三" to "￥10.00", text(order, R.id.tvName) to text(order, R.id.tvShipping))

        order.findViewById<EditText>(R.id.etRemark).setText("周末送货")
        order.findViewById<View>(R.id.tvSubmit).performClick()
        // Submit starts the pay screen directly, carrying the order data as extras.
        val pay = shadowOf(app).nextStartedActivity
        assertEquals(ChooseShoppingPayActivity::class.java.name, pay.component!!.className)
        val picked = VideoDriver.api("GET", "/api/receiver/list").asJsonArray.map { it.asJsonObject }.first { it["receiverName"].asString == "张三" }
        // The picked address goes by its server id, not the default one.
        assertEquals(picked["id"].asInt, pay.getIntExtra("address_id", 0))
        assertEquals("周末送货" to 245.0, pay.getStringExtra("remark") to pay.getDoubleExtra("price", 0.0))
        // Rows keep their order and counts: SKU 11 x 2, then SKU 31 x 3.
        assertEquals(listOf(11 to 2, 31 to 3), pay.getParcelableArrayListExtra<CartSKUItemResponse>("data")!!.map { it.skuId to it.num })
    }

    @Test
    fun withoutAnAddressTheOrderAsksForOne() {
        AppDriver.login("13930000032")
        val order = open(item(2, "星河旅人 徽章套装", 21, "套装A", 39.0, 2))
        // The no-address hint shows once the empty address list has loaded.
        AppDriver.waitFor { order.findViewById<View>(R.id.tvNoAddress).isShown }
        // 2 x 39.00 = 78.00, with no shipping while there is no address.
        assertEquals("￥78.00", text(order, R.id.tvTotal))
        order.findViewById<View>(R.id.tvSubmit).performClick()
        assertEquals("请添加收货地址", ShadowToast.getTextOfLatestToast())
        // Submit is refused, so nothing is started.
        assertNull(shadowOf(app).nextStartedActivity)
        order.findViewById<View>(R.id.llAddress).performClick()
        // With no address, the row opens the edit screen to add one instead of the list.
        assertEquals(EditAddressActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
