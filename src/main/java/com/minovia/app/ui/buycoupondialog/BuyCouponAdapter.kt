/*
 * Shows BuyCouponResponse rows as coupons that can be selected one at a time. Items enter through
 * success, which passes them to ListAdapter's submitList, and DIFF_CALLBACK matches rows by id and
 * compares their contents by equality. Tapping a row clears isSelected on every item in
 * currentList, sets it on the tapped item and redraws every row. onBind then reads that flag to
 * set the selected state and the title colour.
 */
package com.minovia.app.ui.buycoupondialog

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.minovia.app.R
import com.minovia.app.data.series.entity.BuyCouponResponse
import com.minovia.app.extension.inflate
import com.minovia.app.utils.formatPrice
import kotlinx.android.extensions.LayoutContainer

class BuyCouponAdapter(private val onClickCallBack: (BuyCouponResponse) -> Unit) : ListAdapter<BuyCouponResponse, BuyCouponAdapter.ViewHolder>(
    DIFF_CALLBACK
) {

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<BuyCouponResponse>() {

            override fun areItemsTheSame(oldItem: BuyCouponResponse, newItem: BuyCouponResponse): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: BuyCouponResponse, newItem: BuyCouponResponse): Boolean =
                oldItem == newItem

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_buy_coupon))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The item is looked up by the holder's adapterPosition rather than by the position
        // argument, and binding is skipped if the lookup gives null.
        val itemData = getItem(holder.adapterPosition) ?: return
        holder.onBind(itemData)
    }


    inner class ViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
        fun onBind(itemData: BuyCouponResponse) {
            containerView.findViewById<TextView>(R.id.tvTitle).text = itemData.title
            // The price goes through formatPrice and is shown after a ￥ sign.
            containerView.findViewById<TextView>(R.id.tvPrice).text = "￥${formatPrice(itemData.price)}"
            containerView.findViewById<LinearLayout>(R.id.llRoot).isSelected = itemData.isSelected
            // Both branches set the colour, so a recycled row never keeps the highlight of the
            // item it showed before.
            if (itemData.isSelected) {
                containerView.findViewById<TextView>(R.id.tvTitle).setTextColor(ContextCompat.getColor(containerView.context, R.color.yellow_main))
            } else {
                containerView.findViewById<TextView>(R.id.tvTitle).setTextColor(ContextCompat.getColor(containerView.context, R.color.black1))
            }

            // A new listener replaces the old one on each bind, so a tap always acts on the item
            // bound last.
            containerView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    for (itemChild in currentList) {
                        itemChild.isSelected = false

                    }
                    itemData.isSelected = true
                    // The selection is changed on the same objects already held in the list, so no
                    // new list goes through submitList. The full refresh is what lets the
                    // previously selected row redraw without its highlight.
                    notifyDataSetChanged()
                }
            })
        }
    }

    /**
     * submitList diffs the new list against currentList on a background thread before the rows
     * update.
     */
    fun success(items: List<BuyCouponResponse>) {
        submitList(items)
    }

}
