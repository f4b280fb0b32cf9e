/*
 * Covers the merchandise tab, where each sale type is an AroundFragment found by its "around_type"
 * argument. Browsing checks several things. Goods and pre-sale pages list only their own products,
 * and the cart badge matches ShopDriver.addToCart. A product opens its detail with its id and sale
 * type, and the cart button opens the cart. A logged-out product tap leads to login. Load more is
 * checked by padding the server's seeded product list by reflection and restoring it in finally.
 */
package com.minovia.app.ui.main.preordain

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.minovia.app.AppDriver
import com.minovia.app.R
import com.minovia.app.ShopDriver
import com.minovia.app.ui.around.AroundDetailActivity
import com.minovia.app.ui.around.AroundFragment
import com.minovia.app.ui.login.LoginActivity
import com.minovia.app.ui.main.MainActivity
import com.minovia.app.ui.main.clickText
import com.minovia.app.ui.shoppingcart.ShoppingCartActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PreordainFragmentTest {
    @After
    fun closeScreens() = AppDriver.closeAll()

    private val app get() = RuntimeEnvironment.getApplication()

    /** Opens the 剧周边 tab and returns the page of one sale type (1 goods, 2 pre-sale). */
    private fun page(main: MainActivity, saleType: Int): View {
        // Tapping the tab again is harmless; the wait ends once the fragment for that sale type
        // has a view.
        main.findViewById<View>(R.id.tvTabPreordain).performClick()
        return AppDriver.waitForValue {
            main.supportFragmentManager.fragments.filterIsInstance<AroundFragment>()
                .firstOrNull { it.arguments?.getInt("around_type") == saleType }?.view
        }
    }

    @Test
    fun browseGoodsAndPreSale() {
        AppDriver.login("13930000001")
        // One item in the cart before launch, so the badge should read "1".
        ShopDriver.addToCart(31, 1)
        val main = AppDriver.launch(MainActivity::class.java)
        val goods = page(main, 1)
        val shop = main.supportFragmentManager.findFragmentByTag("preordain")!!.requireView()
        AppDriver.waitFor { AppDriver.texts(goods).containsAll(listOf("星河旅人 主题T恤", "纯棉印花，剧中同款", "89.00", "星河旅人 徽章套装")) }
        // The figure is a pre-sale product, so it is absent from goods.
        assertFalse(AppDriver.texts(goods).contains("星河旅人 限定手办"))
        AppDriver.waitFor { shop.findViewById<TextView>(R.id.tvCartCount).let { it.isShown && it.text == "1" } }

        // The "预定" label switches to the pre-sale page.
        clickText(shop, "预定")
        val preSale = page(main, 2)
        AppDriver.waitFor { AppDriver.texts(preSale).containsAll(listOf("星河旅人 限定手办", "山城往事 原声黑胶")) }
        assertFalse(AppDriver.texts(preSale).contains("星河旅人 主题T恤"))
        clickText(preSale, "星河旅人 限定手办")
        val open = shadowOf(app).nextStartedActivity
        assertEquals(AroundDetailActivity::class.java.name, open.component!!.className)
        // "detail" carries the product id and "type_sale" the sale type.
        assertEquals(4 to 2, open.getIntExtra("detail", 0) to open.getIntExtra("type_sale", 0))

        shop.findViewById<View>(R.id.cart).performClick()
        assertEquals(ShoppingCartActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun productNeedsLogin() {
        val main = AppDriver.launch(MainActivity::class.java)
        clickText(page(main, 1), "星河旅人 主题T恤")
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast())
        // Two reads pop two intents, and the set accepts either start order.
        assertEquals(setOf(MainActivity::class.java.name, LoginActivity::class.java.name),
            setOf(shadowOf(app).nextStartedActivity.component!!.className, shadowOf(app).nextStartedActivity.component!!.className))
        assertTrue(main.isFinishing)
    }

    @Test
    fun loadMoreAppendsNextPage() {
        val seed = AppDriver.field(AppDriver.server, "seed").get(AppDriver.server)
        @Suppress("UNCHECKED_CAST")
        val products = AppDriver.field(seed, "products").get(seed) as MutableList<Any>
        // A copy of the original products, so finally can put them back.
        val seeded = products.toList()
        // 20 more goods in the stand-in's seed (it has no hook for them): the first page holds 20, the second the other 3.
        products.addAll(List(20) { seeded[2] })
        try {
            val goods = page(AppDriver.launch(MainActivity::class.java), 1)
            val list = goods.findViewById<RecyclerView>(R.id.rcAround)
            // The first page fills exactly 20 rows.
            AppDriver.waitFor { list.adapter!!.itemCount == 20 }
            AppDriver.idle(1000) // the first load's and onResume's reload have both answered
            // A page that fails finishes the indicator, keeps the list, and is asked for again next time.
            val layout = goods.findViewById<SmartRefreshLayout>(R.id.smRefresh)
            AppDriver.withoutRoute("GET /api/product/list") {
                layout.autoLoadMore()
                AppDriver.waitFor { layout.state == RefreshState.None }
            }
            // The failed page leaves the 20 rows.
            assertEquals(20, list.adapter!!.itemCount)
            layout.autoLoadMore()
            // The page that failed is asked for again and appended: 20 + 3 = 23.
            AppDriver.waitFor { list.adapter!!.itemCount == 23 }
            // Waits a further half second, then checks that no later load added or replaced rows.
            AppDriver.idle(500)
            assertEquals(23, list.adapter!!.itemCount)
        } finally {
            // Clears and refills the same list in place, so the server's seed gets its original
            // products back.
            products.clear()
            products.addAll(seeded)
        }
    }
}
