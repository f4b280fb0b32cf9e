/*
 * Binds one order line item to item_order_content, showing either a product or a coupon. The
 * adapter takes its rows from its caller.
 */
package com.minovia.app.ui.account.order

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.minovia.app.R
import com.minovia.app.data.account.entity.OrderDetail
import com.minovia.app.extension.load
import com.minovia.app.utils.formatPrice

class OrderContentListAdapter() : BaseQuickAdapter<OrderDetail, BaseViewHolder>(
    R.layout.item_order_content
) {
    /**
     * also returns the non-null productInfo, so the coupon branch after ?: runs only when
     * productInfo is null; a product line therefore wins when both are set.
     */
    override fun convert(holder: BaseViewHolder, item: OrderDetail) {
        item.productInfo?.also {
            holder.getView<TextView>(R.id.tvTitle).text = it.name
            holder.getView<TextView>(R.id.tvContent).text = formatPrice(item.amount)
            // Shows the selected SKU's name after a fixed label.
            holder.getView<TextView>(R.id.tvType).text = "规格型号：${it.selectSku.name}"
            holder.getView<TextView>(R.id.tvCount).text = "x${item.num}"
            holder.getView<ImageView>(R.id.ivCover).load(it.cover)
        } ?: item.productCoupon?.let {
            holder.getView<TextView>(R.id.tvTitle).text = it.title
            // In the coupon branch the price comes from the coupon, not item.amount, and no cover
            // image is loaded.
            holder.getView<TextView>(R.id.tvContent).text = formatPrice(it.price)
            holder.getView<TextView>(R.id.tvType).text = "观影劵"
            holder.getView<TextView>(R.id.tvCount).text = "x${it.count}"
        }

    }

}
