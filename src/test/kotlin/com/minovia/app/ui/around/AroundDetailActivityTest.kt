/*
 * Tests the merchandise detail screen. open() starts AroundDetailActivity with a product id and
 * sale type, as the merchandise list would, and waits for its content. sheet() taps a buy or cart
 * button and returns the SKU sheet added under AROUND_BUY, and clickText picks a SKU by its label.
 * Several tests run inside ShopDriver.withStock, with the given SKU's stock as the tests below
 * show, and read the server cart back through ShopDriver.cartNum. Sale type 1 shows the buy bar,
 * and sale type 2 shows the reservation bar in its place.
 */
package com.minovia.app.ui.around

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.minovia.app.AppDriver
import com.minovia.app.R
import com.minovia.app.ShopDriver
import com.minovia.app.data.series.entity.ProductDetailResponse
import com.minovia.app.ui.video.VideoDriver
import com.google.gson.Gson
import com.minovia.app.ui.account.order.CreateShoppingOrderActivity
import com.minovia.app.ui.main.clickText
import com.minovia.app.ui.shoppingcart.ShoppingCartActivity
import com.minovia.app.ui.video.series.SeriesDetailActivity
import com.minovia.app.ui.widgets.ProductNumEditView
import com.zhpan.bannerview.BannerViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AroundDetailActivityTest {
    @After
    fun closeScreens() = AppDriver.closeAll()

    /**
     * This is read on each use, so it is the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** The detail screen as the merchandise list opens it, once the product and the series after it show. */
    private fun open(productId: Int, saleType: Int, name: String): AroundDetailActivity {
        // The detail extra carries the product id, and type_sale carries the sale type.
        val intent = Intent(app, AroundDetailActivity::class.java).putExtra("detail", productId).putExtra("type_sale", saleType)
        return AppDriver.launch(AroundDetailActivity::class.java, intent).also { detail ->
            AppDriver.waitFor {
                // Waiting on the title and the recommended series together means both have loaded
                // before the test goes on.
                detail.findViewById<TextView>(R.id.tvToolBarTile).text == name &&
                    detail.findViewById<RecyclerView>(R.id.rvRecommend).adapter!!.itemCount > 0
            }
        }
    }

    /** Taps [button] and returns the SKU sheet it opens. */
    private fun sheet(detail: AppCompatActivity, button: Int): View {
        detail.findViewById<View>(button).performClick()
        // The sheet is returned only once its view is shown, so its buttons can be tapped straight
        // away.
        return AppDriver.waitForValue { detail.supportFragmentManager.findFragmentByTag("AROUND_BUY")?.view?.takeIf { it.isShown } }
    }

    private fun shown(view: View, id: Int) = view.findViewById<View>(id).isShown

    @Test
    fun detailShowsProductAndLeadsOn() {
        AppDriver.login("13930000011")
        val detail = open(1, 1, "星河旅人 主题T恤")
        // The recommended series are exactly these two, in this order.
        AppDriver.waitFor { AppDriver.texts(detail.findViewById<View>(R.id.rvRecommend)) == listOf("山城往事", "海边的夏天") }
        assertTrue(AppDriver.texts(detail).containsAll(listOf("89.00", "纯棉印花，剧中同款", "有现货", "普通快递", "七天无理由退换", "星河旅人")))
        // BannerViewPager holds a ViewPager2 as its first child, and that pager's adapter has two
        // pages here.
        assertEquals(2, (detail.findViewById<BannerViewPager<*, *>>(R.id.bannerView).getChildAt(0) as ViewPager2).adapter!!.itemCount)
        // Sale type 1 shows the buy bar and hides the reservation bar.
        assertTrue(shown(detail.window.decorView, R.id.llBuyBox))
        assertFalse(shown(detail.window.decorView, R.id.llAdvance))

        val related = detail.findViewById<RecyclerView>(R.id.rvRecommendProducts)
        assertEquals(2, related.adapter!!.itemCount)
        related.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Taps start activities through the application, whose shadow queues each started intent
        // so the test can take them in order.
        var open = shadowOf(app).nextStartedActivity
        assertEquals(AroundDetailActivity::class.java.name, open.component!!.className)
        // The related product opens another detail screen, for product 2 with sale type 1.
        assertEquals(2 to 1, open.getIntExtra("detail", 0) to open.getIntExtra("type_sale", 0))

        clickText(detail.findViewById(R.id.rvRecommend), "山城往事")
        open = shadowOf(app).nextStartedActivity
        assertEquals(SeriesDetailActivity::class.java.name, open.component!!.className)
        // A series tap opens that series' detail screen with id 2.
        assertEquals(2, open.getIntExtra("id", 0))

        detail.findViewById<View>(R.id.cart).performClick()
        assertEquals(ShoppingCartActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun addToCartCountsInTheBadge() = ShopDriver.withStock(22, 2) {
        AppDriver.login("13930000012")
        val detail = open(2, 1, "星河旅人 徽章套装")
        val sheet = sheet(detail, R.id.btnAroundAddToCart)
        assertTrue(AppDriver.texts(sheet).containsAll(listOf("已选:套装A", "39.00", "加入购物车")))
        // Changing the SKU updates the selection label and the price.
        clickText(sheet, "套装B")
        assertTrue(AppDriver.texts(sheet).containsAll(listOf("已选:套装B", "45.00")))
        sheet.findViewById<View>(R.id.ivAdd).performClick()
        // The quantity is now 2, after one add from 1.
        sheet.findViewById<View>(R.id.btBuy).performClick()
        AppDriver.waitFor { ShadowToast.getTextOfLatestToast() == "添加成功，在购物车等亲~" }
        val badge = detail.findViewById<TextView>(R.id.tvCartCount)
        // The badge counts cart lines, not units: one line holding 2 of SKU 22.
        AppDriver.waitFor { badge.isShown && badge.text == "1" }
        // The detail screen keeps the SKU last chosen in the sheet.
        assertEquals("套装B", detail.findViewById<TextView>(R.id.tvSKUSelect).text.toString())
        assertEquals(2, ShopDriver.cartNum(22))
    }

    @Test
    fun stockAndQuantityLimits() = ShopDriver.withStock(12, 3) {
        AppDriver.login("13930000013")
        val detail = open(1, 1, "星河旅人 主题T恤")
        var sheet = sheet(detail, R.id.btnAroundAddToCart)
        val num = sheet.findViewById<ProductNumEditView>(R.id.numEditView)
        val add = sheet.findViewById<View>(R.id.ivAdd)
        // At 1, the minus button refuses with a toast, and the count stays at 1.
        sheet.findViewById<View>(R.id.ivSub).performClick()
        assertEquals("商品数量不能再少啦", ShadowToast.getTextOfLatestToast())
        assertEquals(1, num.getNum())

        // Up to the chosen SKU's stock, and no further.
        clickText(sheet, "M码")
        // Taps stop once add is disabled, so five attempts end at the stock of 3.
        repeat(5) { if (add.isEnabled) add.performClick() }
        assertEquals(3, num.getNum())
        assertFalse(add.isEnabled)

        // A SKU without stock can't be bought; picking another starts again at 1.
        clickText(sheet, "L码")
        // L码 has no stock, so the buy button is hidden and the shortage text shows with its price.
        assertFalse(shown(sheet, R.id.btBuy))
        assertTrue(AppDriver.texts(sheet).containsAll(listOf("暂时缺货", "99.00")))
        clickText(sheet, "M码")
        assertTrue(shown(sheet, R.id.btBuy))
        // Switching SKU resets the count to 1.
        assertEquals(1, num.getNum())
        sheet.findViewById<View>(R.id.btBuy).performClick()
        AppDriver.waitFor { ShadowToast.getTextOfLatestToast() == "添加成功，在购物车等亲~" }

        // The cart already holds 1 of 3: the server refuses 3 more.
        sheet = sheet(detail, R.id.llSKU)
        clickText(sheet, "M码")
        // The sheet goes from 1 to 3 with two adds. With 1 already in the cart, the total of 4
        // exceeds the stock of 3 and is refused.
        repeat(2) { sheet.findViewById<View>(R.id.ivAdd).performClick() }
        sheet.findViewById<View>(R.id.btBuy).performClick()
        AppDriver.waitFor { ShadowToast.getTextOfLatestToast() == "库存不足" }
        assertEquals(1, ShopDriver.cartNum(12))

        // A product none of whose SKUs is in stock shows no buy bar.
        ShopDriver.withStock(21, 0) {
            // With both of product 2's SKUs, 21 and 22, at 0 stock, the whole product is out of
            // stock.
            ShopDriver.withStock(22, 0) {
                val empty = open(2, 1, "星河旅人 徽章套装")
                assertTrue(AppDriver.texts(empty).contains("无货"))
                assertFalse(shown(empty.window.decorView, R.id.llBuyBox))
                assertFalse(shown(empty.window.decorView, R.id.llSKU))
            }
        }
    }

    @Test
    fun buyNowOpensConfirmOrderWithTheSku() = ShopDriver.withStock(12, 3) {
        AppDriver.login("13930000014")
        val detail = open(1, 1, "星河旅人 主题T恤")
        val sheet = sheet(detail, R.id.btnAroundBuy)
        // The sheet opened by buy-now labels its button for an immediate purchase.
        assertEquals("立即购买", sheet.findViewById<TextView>(R.id.btBuy).text.toString())
        clickText(sheet, "M码")
        sheet.findViewById<View>(R.id.ivAdd).performClick()
        sheet.findViewById<View>(R.id.btBuy).performClick()
        // Buy-now goes to order confirmation, not to the cart.
        val confirm = AppDriver.launchNext()
        assertEquals(CreateShoppingOrderActivity::class.java, confirm.javaClass)
        // 2 × 89.00 gives the ￥178.00 total.
        AppDriver.waitFor { AppDriver.texts(confirm).containsAll(listOf("星河旅人 主题T恤", "规格：M码", "89.00", "x2", "￥178.00")) }
        // The cart for SKU 12 stays empty.
        assertEquals(0, ShopDriver.cartNum(12))
    }

    @Test
    fun reservePreSaleOnce() {
        AppDriver.login("13930000015")
        val detail = open(5, 2, "山城往事 原声黑胶")
        val button = detail.findViewById<TextView>(R.id.btnAdvance)
        // Sale type 2 shows the reservation bar in place of the buy bar.
        assertTrue(shown(detail.window.decorView, R.id.llAdvance))
        assertFalse(shown(detail.window.decorView, R.id.llBuyBox))
        assertEquals("立即预定", button.text.toString())

        fun reserve() {
            button.performClick()
            // The reservation dialog is told apart from other dialogs by its confirm button.
            val dialog = AppDriver.waitForValue { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.tvReserveConfirm) != null } }
            // The name and phone come prefilled from the signed-in user.
            assertEquals("用户0015", dialog.findViewById<EditText>(R.id.etReserveName).text.toString())
            assertEquals("13930000015", dialog.findViewById<EditText>(R.id.etReservePhoneN).text.toString())
            dialog.findViewById<View>(R.id.tvReserveConfirm).performClick()
        }
        reserve()
        AppDriver.waitFor { ShadowToast.getTextOfLatestToast() == "预定成功" }
        assertEquals("已预定", button.text.toString())
        // A second reservation is refused with an already-reserved toast.
        reserve()
        AppDriver.waitFor { ShadowToast.getTextOfLatestToast() == "您已预定过该商品" }

        // A fresh screen reads the reserved state back: the label is kept and the button is
        // disabled.
        val again = open(5, 2, "山城往事 原声黑胶")
        assertEquals("已预定", again.findViewById<TextView>(R.id.btnAdvance).text.toString())
        assertFalse(again.findViewById<View>(R.id.btnAdvance).isEnabled)
    }

    @Test
    fun sheetClosesWhenRebuiltAndBuysNothingWithoutSkus() {
        AppDriver.login("13930000016")
        val first = open(1, 1, "星河旅人 主题T恤")
        sheet(first, R.id.btnAroundBuy)
        // Turned, the screen is built anew; the sheet, whose callback went with the old screen, closes.
        val detail = AppDriver.recreate(first) as AroundDetailActivity
        AppDriver.idle(300)
        assertNull(detail.supportFragmentManager.findFragmentByTag("AROUND_BUY"))

        // A product whose SKU list is empty: buying closes the sheet and hands on nothing.
        val product = Gson().fromJson(VideoDriver.api("GET", "/api/product/detail?productId=1"), ProductDetailResponse::class.java)
        // The product is read straight from the API and its SKUs are emptied, so the sheet can be
        // built for that case. bought records whether the callback ran.
        var bought = false
        AroundAddToCartDialog.newInstance(product.copy(skus = listOf()), { bought = true }, true).show(detail.supportFragmentManager, "EMPTY")
        val empty = AppDriver.waitForValue { detail.supportFragmentManager.findFragmentByTag("EMPTY")?.view?.takeIf { it.isShown } }
        empty.findViewById<View>(R.id.btBuy).performClick()
        AppDriver.idle(300)
        // With no SKU, buying neither calls back nor leaves the sheet open.
        assertFalse(bought)
        assertNull(detail.supportFragmentManager.findFragmentByTag("EMPTY"))
    }
}
