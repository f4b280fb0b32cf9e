/*
 * Shows a list of recommended episodes in a RecyclerView and diffs new lists by id and then by
 * content. Callers push data through success, which submits the list. onBindViewHolder then looks
 * up each item and has the inner ViewHolder fill in the cover, title, remark, padded number,
 * badges, pay button and price. Badge visibility is settled in two passes: showType chooses first,
 * then payType 2 overrides it. Tapping a row passes its item to the constructor callback.
 */
package com.minovia.app.ui.main.recommend

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.minovia.app.R
import com.minovia.app.data.series.entity.SeriesEpisodesResponse
import com.minovia.app.extension.dp
import com.minovia.app.extension.inflate
import com.minovia.app.extension.load
import com.minovia.app.ui.widgets.CornerImageView
import kotlinx.android.extensions.LayoutContainer

class RecommendEpisodeAdapter(private val onClickCallBack: (SeriesEpisodesResponse) -> Unit) :
    ListAdapter<SeriesEpisodesResponse, RecommendEpisodeAdapter.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Each row inflates item_recommend_episode under the parent. The inflate extension decides
     * whether it attaches the view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_recommend_episode))
    }

    inner class ViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {

        fun onBind(itemData: SeriesEpisodesResponse) {
            // The 5 dp radius is converted to whole pixels on every bind, before the cover loads
            // into the same view.
            containerView.findViewById<CornerImageView>(R.id.episodeImage)
                .setRoundCorner(5f.dp.toInt())
            containerView.findViewById<CornerImageView>(R.id.episodeImage).load(itemData.cover)
            containerView.findViewById<TextView>(R.id.tvTitle).text =
                itemData.title
            containerView.findViewById<TextView>(R.id.tvRmark).text =
                itemData.remark

            // Episode number padded to two digits
            containerView.findViewById<TextView>(R.id.tvNum).text = itemData.num
                .let { num ->
                    if (num >= 10) "" + num
                    else "0$num"
                }

            // showType 1 and 2 each show one badge and hide ivFree. Any other value hides both
            // badges and ivFree.
            when (itemData.showType) {
                1 -> {
                    containerView.findViewById<ImageView>(R.id.ivDianying).visibility = View.VISIBLE
                    containerView.findViewById<ImageView>(R.id.ivChaoqiandianying).visibility =
                        View.GONE
                    containerView.findViewById<ImageView>(R.id.ivFree).visibility = View.GONE
                }
                2 -> {
                    containerView.findViewById<ImageView>(R.id.ivDianying).visibility = View.GONE
                    containerView.findViewById<ImageView>(R.id.ivChaoqiandianying).visibility =
                        View.VISIBLE
                    containerView.findViewById<ImageView>(R.id.ivFree).visibility = View.GONE
                }
                else -> {
                    containerView.findViewById<ImageView>(R.id.ivDianying).visibility = View.GONE
                    containerView.findViewById<ImageView>(R.id.ivChaoqiandianying).visibility =
                        View.GONE
                    containerView.findViewById<ImageView>(R.id.ivFree).visibility = View.GONE
                }
            }

            // This runs after the showType pass, so payType 2 always wins. For example, showType 1
            // with payType 2 ends with both badges hidden and only ivFree visible.
            if (itemData.payType == 2) {
                containerView.findViewById<ImageView>(R.id.ivDianying).visibility = View.GONE
                containerView.findViewById<ImageView>(R.id.ivChaoqiandianying).visibility =
                    View.GONE
                containerView.findViewById<ImageView>(R.id.ivFree).visibility = View.VISIBLE
            }

            // ContextCompat.getDrawable returns a nullable Drawable, so the background may be
            // null.
            val drawable: Drawable?
            val showText: String

            // The branches run in order. payType 2 or serviceStatus 1 gives the grey background
            // with the first label, and anything else gives the yellow one with the other label.
            // Examples: payType 2 with serviceStatus 0 is grey, payType 1 with serviceStatus 1 is
            // grey, and payType 1 with serviceStatus 0 is yellow.
            when {
                itemData.payType == 2 -> {
                    drawable = ContextCompat.getDrawable(
                        containerView.context, R.drawable.bg_video_buy_status_grey1
                    )
                    showText = "立即观看"
                }
                itemData.serviceStatus == 1 -> {
                    drawable = ContextCompat.getDrawable(
                        containerView.context, R.drawable.bg_video_buy_status_grey1
                    )
                    showText = "立即观看"
                }
                else -> {
                    drawable = ContextCompat.getDrawable(
                        containerView.context, R.drawable.bg_video_buy_status_yellow
                    )
                    showText = "点击购买"
                }
            }
            containerView.findViewById<TextView>(R.id.tvPayStatus).text =
                showText
            containerView.findViewById<TextView>(R.id.tvPayStatus).background = drawable
            containerView.findViewById<TextView>(R.id.tvPrice).text =
                itemData.price.toString()

            // The listener is replaced on each bind and captures this itemData, so a recycled row
            // reports the item it shows now.
            containerView.setOnClickListener {
                onClickCallBack(itemData)
            }
        }

    }

    /**
     * Reads the item at the holder's adapterPosition rather than the position parameter, then
     * delegates all view work to ViewHolder.onBind.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        getItem(holder.adapterPosition)?.let { holder.onBind(it) }
    }

    /**
     * submitList computes the diff against the current list with DIFF_CALLBACK and then swaps the
     * rows in. Passing the same list instance again is ignored by ListAdapter.
     */
    fun success(items: List<SeriesEpisodesResponse>) {
        submitList(items)
    }

    companion object {
        /**
         * Rows count as the same item when their ids match. Equal-id rows are rebound only when
         * equals reports a content change.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SeriesEpisodesResponse>() {
            override fun areItemsTheSame(
                oldItem: SeriesEpisodesResponse,
                newItem: SeriesEpisodesResponse
            ) =
                oldItem.id == newItem.id

            override fun areContentsTheSame(
                oldItem: SeriesEpisodesResponse,
                newItem: SeriesEpisodesResponse
            ) =
                oldItem == newItem
        }
    }
}
