/*
 * Shows the episode numbers that can be exchanged and lets the user select one of them. The
 * selection is stored in each item's isSelected flag, and a full refresh redraws the rows. The
 * price given to the constructor is a limit: an episode above it is greyed out and ignores taps.
 * An episode is also greyed out and ignores taps when payType is 2 or serviceStatus is 1. showType
 * decides which of two badges a row shows.
 */
package com.minovia.app.ui.buycoupondialog

import android.graphics.Color
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.minovia.app.R
import com.minovia.app.data.series.entity.SeriesEpisodesResponse
import com.minovia.app.extension.inflate
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_exchange_edisode.view.*

class ExchangeEpisodeAdapter(private val price: Int) : ListAdapter<SeriesEpisodesResponse, ExchangeEpisodeAdapter.ViewHolder>(
    DIFF_CALLBACK
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(parent.inflate(R.layout.item_exchange_edisode))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        getItem(holder.adapterPosition)?.let { holder.onBind(it) }
    }

    inner class ViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {
        fun onBind(itemData: SeriesEpisodesResponse) {
            containerView.tvTitle.text = itemData.num.toString()
            // A selected row gets the check mark, the highlight text colour and the light
            // background. The rules below may still change the text colour.
            containerView.ivSelected.visibility = if (itemData.isSelected) VISIBLE else GONE
            if (itemData.isSelected) {
                containerView.tvTitle.setTextColor(ContextCompat.getColor(containerView.context, R.color.yellow_main))
            } else {
                containerView.tvTitle.setTextColor(ContextCompat.getColor(containerView.context, R.color.black1))
            }
            containerView.llRoot.setBackgroundColor(if (itemData.isSelected) Color.parseColor("#FFF6E6") else Color.parseColor("#F8FAFF"))
            // A showType of 2 shows ivAheadShow and 1 shows ivAhead; any other value hides both
            // badges.
            when (itemData.showType) {
                2 -> {
                    containerView.ivAheadShow.visibility = VISIBLE
                    containerView.ivAhead.visibility = GONE
                }
                1 -> {
                    containerView.ivAheadShow.visibility = GONE
                    containerView.ivAhead.visibility = VISIBLE
                }
                else -> {
                    containerView.ivAheadShow.visibility = GONE
                    containerView.ivAhead.visibility = GONE
                }
            }
            // Starts as true, and each rule below can only turn it off, never back on.
            var canClick = true

            // This rule overrides the badges set by showType and the text colour set above, even
            // for a selected row.
            if (itemData.payType == 2 || itemData.serviceStatus == 1) {
                containerView.ivAheadShow.visibility = GONE
                containerView.ivAhead.visibility = GONE
                containerView.tvTitle.setTextColor(ContextCompat.getColor(containerView.context, R.color.grey1))
                canClick = false
            }
            // Equal prices still pass the check. With a limit of 3, an episode priced 3 stays
            // clickable, while one priced 4 turns grey and its taps do nothing.
            if (itemData.price > price) {
                containerView.tvTitle.setTextColor(ContextCompat.getColor(containerView.context, R.color.grey1))
                canClick = false
            }
            // The listener captures canClick as it was at bind time. It is reset on every bind, so
            // it always matches the current values.
            containerView.setOnClickListener {
                // A disabled row still receives the tap, but the selection stays as it was.
                if (canClick) {
                    currentList.forEach {
                        it.isSelected = false
                    }
                    itemData.isSelected = true
                    notifyDataSetChanged()
                }
            }
        }
    }

    fun success(items: List<SeriesEpisodesResponse>) {
        submitList(items)
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SeriesEpisodesResponse>() {
            override fun areItemsTheSame(oldItem: SeriesEpisodesResponse, newItem: SeriesEpisodesResponse) =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: SeriesEpisodesResponse, newItem: SeriesEpisodesResponse) =
                oldItem == newItem
        }
    }
}
