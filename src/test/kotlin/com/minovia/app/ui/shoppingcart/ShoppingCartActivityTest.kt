/*
 * Checks the cart screen against the server AppDriver holds. Rows go into the cart through
 * ShopDriver by SKU id, and stock is lowered only inside ShopDriver.withStock blocks. The screen
 * is read through its list rows, its total label and the intents it starts. Rows are found by the
 * SKU name they show, so the helpers here take that name while ShopDriver takes the numeric id.
 */
package com.minovia.app.ui.shoppingcart

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.minovia.app.AppDriver
import com.minovia.app.R
import com.minovia.app.ShopDriver
import com.minovia.app.data.series.entity.CartSKUItemResponse
import com.minovia.app.ui.account.order.CreateShoppingOrderActivity
import com.minovia.app.ui.video.VideoDriver
import com.minovia.app.ui.widgets.ProductNumEditView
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
import org.robolectric.shadows.ShadowToast
import org.robolectric.annotation.Config

/** Tall enough that every row of the cart is laid out. */
@Config(qualifiers = "h1000dp")
@RunWith(RobolectricTestRunner::class)
class ShoppingCartActivityTest {
    @After
    fun closeScreens() = AppDriver.closeAll()

    private val app get() = RuntimeEnvironment.getApplication()

    /** The cart screen once it shows [count] rows. */
    private fun open(count: Int): ShoppingCartActivity = AppDriver.launch(ShoppingCartActivity::class.java).also { cart ->
        AppDriver.waitFor { cart.findViewById<RecyclerView>(R.id.rvCart).childCount == count }
    }

    /** The row of SKU [sku] (its name as the row shows it). */
    private fun row(cart: ShoppingCartActivity, sku: String) = VideoDriver.row(cart.findViewById(R.id.rvCart), "规格：$sku")

    /**
     * performClick runs the listener of view [id] in that row at once, on the test thread.
     */
    private fun tap(cart: ShoppingCartActivity, sku: String, id: Int) = row(cart, sku).findViewById<View>(id).performClick()

    private fun amount(cart: ShoppingCartActivity) = cart.findViewById<TextView>(R.id.tvAmount).text.toString()

    @Test
    fun selectChangeQuantityAndCheckOut() {
        AppDriver.login("13930000021")
        ShopDriver.addToCart(11, 2)
        ShopDriver.addToCart(31, 1)
        ShopDriver.addToCart(21, 2)
        ShopDriver.withStock(21, 1) {
            val cart = open(3)
            // Here SKU 21 has stock 1 against a cart quantity of 2. Its row shows the out label
            // and hides its select box, so it can't be picked in pay mode.
            assertTrue(row(cart, "套装A").findViewById<View>(R.id.tvOut).isShown)
            assertFalse(row(cart, "套装A").findViewById<View>(R.id.rlSelect).isShown)
            // Nothing is selected at first, so the total is zero and paying starts no screen.
            assertEquals("￥0.00", amount(cart))
            cart.findViewById<View>(R.id.tvPay).performClick()
            assertNull(shadowOf(app).nextStartedActivity)

            // The total counts price x quantity of the selected rows; select all leaves the sold-out row out.
            tap(cart, "S码", R.id.rlSelect)
            // Worked numbers: S码 holds 2 units and adds ￥178.00, so ￥89 each. Select all then adds
            // 一套12张 at 1 unit, ￥19 (197 − 178). One more unit gives 178 + 2 × 19 = ￥216.00, and
            // SKU 31 goes to 2 on the server.
            assertEquals("￥178.00", amount(cart))
            cart.findViewById<View>(R.id.llAll).performClick()
            assertEquals("￥197.00", amount(cart))
            tap(cart, "一套12张", R.id.ivAdd)
            assertEquals("￥216.00", amount(cart))
            // The add reaches the server asynchronously. Once it lands, the idle lets any further
            // request settle, and then all three quantities are checked, which shows that select
            // all changed none of them.
            AppDriver.waitFor { ShopDriver.cartNum(31) == 2 }
            AppDriver.idle(500)
            assertEquals(listOf(2, 2, 2), listOf(11, 31, 21).map { ShopDriver.cartNum(it) })

            cart.findViewById<View>(R.id.tvPay).performClick()
            val open = shadowOf(app).nextStartedActivity
            assertEquals(CreateShoppingOrderActivity::class.java.name, open.component!!.className)
            val items = open.getParcelableArrayListExtra<CartSKUItemResponse>("data")!!
            // Only the two selected rows go to the order screen, with their quantities; the
            // sold-out SKU 21 is left out.
            assertEquals(setOf(11 to 2, 31 to 2), items.map { it.skuId to it.num }.toSet())

            // The server refuses a quantity above the stock it now holds: the cart is read again as the server has it.
            ShopDriver.withStock(31, 2) {
                // With stock 2 the step from 2 to 3 is refused. The row falls back to the server's
                // 2, and the cart that is read again has nothing selected, so the total is zero.
                tap(cart, "一套12张", R.id.ivAdd)
                AppDriver.waitFor { ShadowToast.getTextOfLatestToast() == "库存不足" }
                AppDriver.waitFor { row(cart, "一套12张").findViewById<ProductNumEditView>(R.id.numEditView).getNum() == 2 }
                assertEquals("￥0.00", amount(cart))
            }
        }
    }

    @Test
    fun manageModeDeletesSoldOutRowsToo() {
        AppDriver.login("13930000022")
        ShopDriver.addToCart(11, 1)
        ShopDriver.addToCart(21, 2)
        ShopDriver.withStock(21, 1) {
            val cart = open(2)
            tap(cart, "S码", R.id.rlSelect)
            val manage = cart.findViewById<TextView>(R.id.tvSave)
            assertEquals("管理", manage.text.toString())
            // The same tvSave view switches manage mode: its label changes, and delete takes the
            // place of pay.
            manage.performClick()
            assertEquals("完成", manage.text.toString())
            assertTrue(cart.findViewById<View>(R.id.tvDelete).isShown)
            assertFalse(cart.findViewById<View>(R.id.tvPay).isShown)
            // The S码 selection made in pay mode is not carried into manage mode.
            assertFalse(row(cart, "S码").findViewById<View>(R.id.ivSeleted).isSelected)

            // Deleting needs a selection; in manage mode the sold-out row can be picked.
            cart.findViewById<View>(R.id.tvDelete).performClick()
            // With nothing selected, delete removes nothing, so SKU 21 still holds 2 after the
            // idle.
            AppDriver.idle(500)
            assertEquals(2, ShopDriver.cartNum(21))
            tap(cart, "套装A", R.id.rlSelect)
            cart.findViewById<View>(R.id.tvDelete).performClick()
            // In manage mode the sold-out row can be deleted. The list drops to one row, and the
            // server removes SKU 21 while SKU 11 keeps its 1.
            AppDriver.waitFor { cart.findViewById<RecyclerView>(R.id.rvCart).childCount == 1 }
            AppDriver.idle(500) // the list is read again twice: after the delete and on "refresh_cart_count"
            assertEquals(0, ShopDriver.cartNum(21))
            assertEquals(1, ShopDriver.cartNum(11))

            // Select all plus delete empties the cart, and the screen then shows its empty view.
            cart.findViewById<View>(R.id.llAll).performClick()
            cart.findViewById<View>(R.id.tvDelete).performClick()
            AppDriver.waitFor { cart.findViewById<View>(R.id.llEmpty).isShown }
            assertTrue(AppDriver.texts(cart).containsAll(listOf("购物车还是空的", "去逛逛")))
        }
    }

    @Test
    @Config(qualifiers = "h300dp")
    fun scrolledRowsKeepTheirQuantities() {
        AppDriver.login("13930000023")
        val rows = listOf(11 to 1, 21 to 3, 31 to 4, 41 to 5, 42 to 2, 51 to 6)
        rows.forEach { ShopDriver.addToCart(it.first, it.second) }
        val cart = AppDriver.launch(ShoppingCartActivity::class.java)
        val list = cart.findViewById<RecyclerView>(R.id.rvCart)
        // Waits on the adapter for all six rows, and on the child count for the short layout.
        AppDriver.waitFor { list.adapter!!.itemCount == 6 && list.childCount in 1..2 }
        list.scrollBy(0, 5000)
        AppDriver.idle(300)
        list.scrollBy(0, -5000)
        AppDriver.idle(300)
        cart.findViewById<View>(R.id.llAll).performClick()
        // If a reused view carried another row's quantity, either the total of all six rows or the
        // server counts would differ from what was added.
        assertEquals("￥5029.00", amount(cart))
        assertEquals(rows.map { it.second }, rows.map { ShopDriver.cartNum(it.first) })
    }
}
