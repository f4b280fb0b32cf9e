/*
 * Binds one ticket per row of a BaseQuickAdapter list, picking visibility, text, icons and colours
 * from the item's status, fromType and exchangeType. convert runs on every bind of a recycled
 * holder, so each state-driven view is set on both sides of every branch. Tapping llGift hands the
 * ticket's first id to shareTicket, while taps on tvExpirationDate are only registered as child
 * clicks for whatever item-child listener the adapter is given.
 */
package com.minovia.app.ui.account.ticket

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.minovia.app.R
import com.minovia.app.data.account.entity.CouponListResponseItem
import com.minovia.app.utils.formatBirthDay
import com.minovia.app.utils.formatPrice

/**
 * resId is the row layout, which must contain every view id looked up in convert; the list starts
 * empty because the initial data is null.
 */
class TiketListAdapter(private val activity: Activity, private val resId: Int, private val shareTicket: (Int) -> Unit) :
    BaseQuickAdapter<CouponListResponseItem, BaseViewHolder>(resId, null) {

    init {
        addChildClickViewIds(R.id.tvExpirationDate)
    }

    override fun convert(holder: BaseViewHolder, item: CouponListResponseItem) {
        val tvUserRule = holder.getView<TextView>(R.id.tvUserRule)
        val ivTriangles = holder.getView<ImageView>(R.id.imgTriangles)
        val tvUseTo = holder.getView<TextView>(R.id.tvUseTo)
        val llGift = holder.getView<LinearLayout>(R.id.llGift)
        val tvGift = holder.getView<TextView>(R.id.tvGift)
        val ivGift = holder.getView<ImageView>(R.id.ivGift)
        val tvExpirationDate = holder.getView<TextView>(R.id.tvExpirationDate)
        val tvMoney = holder.getView<TextView>(R.id.tvMoney)
        val tvMoneyUnit = holder.getView<TextView>(R.id.tvMoneyUnit)
        val tvTicketName = holder.getView<TextView>(R.id.tvTicketName)

        tvUserRule.setText(item.intro ?: "")
        // The count is the size of idsss, or 0 when it is null; three ids give 观影劵*3张.
        tvTicketName.text = "观影劵*" + (item.idsss?.size ?: 0) + "张"
        tvMoney.text = item.value.formatPrice()
        tvMoney.isVisible = item.status == 1
        tvMoneyUnit.isVisible = item.status == 1

        // Status 2 and 3 share the badge layout and differ only in the drawable: 3 gives
        // ic_ticket_send and 2 gives ic_ticket_used. Any other status, 1 included, takes the else
        // branch with the gift button.
        if (item.status == 2 || item.status == 3) {
            holder.getView<View>(R.id.ivUsed).isVisible = true
            holder.getView<ImageView>(R.id.ivUsed).setImageDrawable(
                if (item.status == 3) ContextCompat.getDrawable(context, R.drawable.ic_ticket_send)
                else ContextCompat.getDrawable(context, R.drawable.ic_ticket_used)
            )
            tvUseTo.isVisible = true
            llGift.isVisible = false
        } else {
            holder.getView<View>(R.id.ivUsed).isVisible = false
            tvUseTo.isVisible = false
            llGift.isVisible = true
            // For fromType 2 the gift button is disabled and its icon hidden, so the listener set
            // below does not fire. Every other fromType re-enables it, which matters because the
            // row may be recycled from a disabled one.
            if (item.fromType == 2) {
                ivGift.isVisible = false
                tvGift.text = "获赠"
                llGift.isEnabled = false
                tvGift.setTextColor(Color.parseColor("#757A86"))
            } else {
                ivGift.isVisible = true
                tvGift.text = "赠送"
                llGift.isEnabled = true
                tvGift.setTextColor(Color.parseColor("#FAA527"))
            }
        }

        // Toggles the usage rules text and the arrow icon
        holder.getView<TextView>(R.id.tv1).setOnClickListener {
            // The expanded state is read from and kept in the views themselves, not in the item.
            if (tvUserRule.isVisible) {
                tvUserRule.isVisible = false
                ivTriangles.setImageResource(R.drawable.iv_down)
            } else {
                tvUserRule.isVisible = true
                ivTriangles.setImageResource(R.drawable.iv_up)
            }
        }

        holder.getView<ImageView>(R.id.ivType)
            .setImageResource(if (item.exchangeType == 1) R.drawable.ic_ticket_all else R.drawable.ic_ticket_single)
        // Only status 1 shows the call to action; every other status shows usedTime, converted to
        // Long, through formatBirthDay.
        tvExpirationDate.text =
            if (item.status == 1) "去使用 >" else "有效期至：" + formatBirthDay(item.usedTime.toLong())
        tvExpirationDate.setTextColor(
            if (item.status == 1) ContextCompat.getColor(
                tvExpirationDate.context, R.color.orange
            ) else ContextCompat.getColor(
                tvExpirationDate.context, R.color.grey1
            )
        )
        tvUseTo.text = item.usedEpisodeTitle
        // Set again on each bind so the callback gets the current item's id; when idsss is null or
        // empty it passes 0.
        llGift.setOnClickListener {
            shareTicket(item.idsss?.firstOrNull() ?: 0)
        }
    }
}
