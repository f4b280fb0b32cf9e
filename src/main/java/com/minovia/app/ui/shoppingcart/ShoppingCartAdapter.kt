/*
 * Binds each shopping cart SKU row: the selector, product details, out-of-stock styling and a
 * quantity editor. Selector clicks and quantity edits change the bound item in place and then call
 * back to the host through the constructor lambdas. The host's delete-mode flag is read again on
 * every bind and decides how out-of-stock rows behave.
 */
package com.minovia.app.ui.shoppingcart

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.minovia.app.R
import com.minovia.app.data.series.entity.CartSKUItemResponse
import com.minovia.app.extension.dp
import com.minovia.app.extension.load
import com.minovia.app.ui.widgets.CornerImageView
import com.minovia.app.ui.widgets.ProductNumEditView
import com.minovia.app.utils.formatPrice

/**
 * updateTotalAmount runs after any selection or quantity change; updateNum gets the new quantity
 * and the sku id; deleteing reports delete mode.
 */
class ShoppingCartAdapter(
    resId: Int,
    private val updateTotalAmount: () -> Unit,
    private val updateNum: (num: Int, id: Int) -> Unit,
    private val deleteing: () -> Boolean
) :
    BaseQuickAdapter<CartSKUItemResponse, BaseViewHolder>(resId) {
    override fun convert(holder: BaseViewHolder, item: CartSKUItemResponse) {
        holder.itemView.apply {
            // Out-of-stock rows hide the selector only outside delete mode, so they can still be
            // picked for deletion; for example isOut true with deleteing false gives INVISIBLE.
            findViewById<RelativeLayout>(R.id.rlSelect).visibility =
                if (item.isOut() && !deleteing()) View.INVISIBLE else View.VISIBLE
            // Outside delete mode an out-of-stock row shows as unselected even when item.selected
            // is true, and the flag itself is left as it is.
            findViewById<ImageView>(R.id.ivSeleted).isSelected =
                if (!deleteing() && item.isOut()) false else item.selected
            findViewById<RelativeLayout>(R.id.rlSelect).setOnClickListener {
                // The click flips the item's own flag and sets the icon directly, without
                // rebinding the row.
                item.selected = !item.selected
                it.findViewById<ImageView>(R.id.ivSeleted).isSelected = item.selected
                updateTotalAmount()
            }
            findViewById<CornerImageView>(R.id.ivProduct).setRoundCorner(5f.dp.toInt())
            item.skuResponseDto?.apply {
                findViewById<CornerImageView>(R.id.ivProduct).load(productInfo.cover)
                findViewById<TextView>(R.id.tvName).text = productInfo.name
                findViewById<TextView>(R.id.tvSKU).text = "\u89c4\u683c\uff1a${name}"
                // A missing price is shown as a formatted 0.0.
                findViewById<TextView>(R.id.tvPrice).text = (price ?: 0.0).formatPrice()
            }
            findViewById<TextView>(R.id.tvName).setTextColor(Color.parseColor(if (item.isOut()) "#cccccc" else "#000000"))
            findViewById<TextView>(R.id.tvOut).visibility = if (item.isOut()) View.VISIBLE else View.GONE
            findViewById<ProductNumEditView>(R.id.numEditView).callBackResult {
                // Only a real change goes on, so setting the same number again after
                // notifyItemChanged rebinds the row does not fire the host callbacks a second
                // time.
                if (item.num != it) {
                    item.num = it
                    // The position is looked up when the change happens, because the row may have
                    // moved since this bind.
                    notifyItemChanged(getItemPosition(item))
                    updateTotalAmount()
                    updateNum.invoke(item.num, item.skuId)
                }
            }
            // With no SKU data the stock limit is 0. Bound after the callback: on a recycled row, setting the number
            // reaches the callback the view holds, which must be this item's.
            findViewById<ProductNumEditView>(R.id.numEditView).bindData(item.num, maxNum = item.skuResponseDto?.stockNum ?: 0)
        }
    }
}
