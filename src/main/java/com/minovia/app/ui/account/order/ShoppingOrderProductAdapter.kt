/*
 * Binds each CartSKUItemResponse to a product row in a BaseQuickAdapter list. It fills the name,
 * the SKU label, the price, the quantity and a rounded cover image from the item's skuResponseDto.
 * The caller supplies the row layout id, and that layout must contain every view looked up here.
 */
package com.minovia.app.ui.account.order

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.minovia.app.R
import com.minovia.app.data.series.entity.CartSKUItemResponse
import com.minovia.app.extension.dp
import com.minovia.app.extension.load
import com.minovia.app.ui.widgets.CornerImageView
import com.minovia.app.utils.formatPrice
import android.widget.TextView

class ShoppingOrderProductAdapter(resId: Int): BaseQuickAdapter<CartSKUItemResponse, BaseViewHolder>(resId) {

    override fun convert(holder: BaseViewHolder, item: CartSKUItemResponse) {
        with(holder.itemView) {
            // When skuResponseDto is null, no view in the row is set.
            item.skuResponseDto?.let { sku ->

                findViewById<TextView>(R.id.tvName).text = sku.productInfo.name
                findViewById<TextView>(R.id.tvSKU).text = "规格：${sku.name}"
                // A null price is shown as formatPrice(0.0).
                findViewById<TextView>(R.id.tvPrice).text = formatPrice(sku.price ?: 0.0)
                findViewById<TextView>(R.id.numView).text = "x${item.num}"
                findViewById<CornerImageView>(R.id.ivProduct).setRoundCorner(5f.dp.toInt())
                findViewById<CornerImageView>(R.id.ivProduct).load(sku.productInfo.cover)
            }
        }
    }
}
