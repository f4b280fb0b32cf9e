/*
 * Shows a series' episodes in a RecyclerView. The owner passes lists to success, which hands them
 * to ListAdapter's diffing, and each bound row is filled from one SeriesEpisodesResponse with
 * cover, title, remark, a zero-padded number, a badge, a pay-status label and the price.
 * DIFF_CALLBACK matches rows by id and rebinds a row when its old and new items are not equal.
 * Tapping a row passes that row's item to the callback given at construction.
 */
package com.minovia.app.ui.main.home_concentration

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.minovia.app.R
import com.minovia.app.data.series.entity.SeriesEpisodesResponse
import com.minovia.app.extension.dp
import com.minovia.app.extension.inflate
import com.minovia.app.extension.load

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_recommend_episode.*

class AllEpisodeBySeriesIdAdapter (private val onClickCallBack: (itemData: SeriesEpisodesResponse) -> Unit)
    : ListAdapter<SeriesEpisodesResponse, AllEpisodeBySeriesIdAdapter.ViewHolder>(
    DIFF_CALLBACK
) {

    // The synthetic view properties such as content, tvNum and tvPayStatus are looked up inside
    // containerView through LayoutContainer.
    inner class ViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        fun onBind(itemData: SeriesEpisodesResponse) {
            // Only the first row gets a 20dp top gap. The else branch resets the margin to 0
            // because a recycled holder keeps whatever margin it was given at an earlier position.
            if(adapterPosition == 0) {
                (content.layoutParams as ViewGroup.MarginLayoutParams).topMargin = 20f.dp.toInt()
            } else {
                (content.layoutParams as ViewGroup.MarginLayoutParams).topMargin = 0
            }
            episodeImage.setRoundCorner(5f.dp.toInt())
            episodeImage.load(itemData.cover)
            tvTitle.text = itemData.title
            tvRmark.text = itemData.remark
            // For example, num 7 shows as 07 and num 12 shows as 12.
            val indexNumber = itemData.num
            // Single-digit episode numbers get a leading zero
            if(indexNumber >= 10) {
                tvNum.text = "" + indexNumber
            } else {
                tvNum.text = "0" + indexNumber
            }

            // Each branch sets all three badges, so a recycled row never keeps a badge from an
            // earlier item. showType 1 shows ivDianying, showType 2 shows ivChaoqiandianying, and
            // any other value hides all three.
            if(itemData.showType == 1) {
                ivDianying.visibility = View.VISIBLE
                ivChaoqiandianying.visibility = View.GONE
                ivFree.visibility = View.GONE
            } else if(itemData.showType == 2) {
                ivDianying.visibility = View.GONE
                ivChaoqiandianying.visibility = View.VISIBLE
                ivFree.visibility = View.GONE
            } else {
                ivDianying.visibility = View.GONE
                ivChaoqiandianying.visibility = View.GONE
                ivFree.visibility = View.GONE
            }

            // payType 2 overrides the showType choice and leaves only ivFree visible.
            if(itemData.payType == 2) {
                ivDianying.visibility = View.GONE
                ivChaoqiandianying.visibility = View.GONE
                ivFree.visibility = View.VISIBLE
            }

            var drawable: Drawable?
            var showText: String
            // payType 2 is checked first, so such an item gets the grey background and the same
            // label as the serviceStatus 1 case, even when serviceStatus is not 1. Otherwise only
            // serviceStatus 1 avoids the yellow background and its purchase label.
            if(itemData.payType == 2) {
                drawable = ContextCompat.getDrawable(containerView.context, R.drawable.bg_video_buy_status_grey1)
                showText = "立即观看"
            } else if(itemData.serviceStatus != 1) {
                drawable = ContextCompat.getDrawable(containerView.context, R.drawable.bg_video_buy_status_yellow)
                showText = "点击购买"
            } else {
                drawable = ContextCompat.getDrawable(containerView.context, R.drawable.bg_video_buy_status_grey1)
                showText = "立即观看"
            }
            tvPayStatus.text = showText
            tvPayStatus.background = drawable

            tvPrice.text = itemData.price.toString()


            // The listener is replaced on every bind, so a recycled row reports its current item
            // and not the one it showed before.
            containerView.setOnClickListener {
                onClickCallBack(itemData)
            }
        }
    }

    fun success(items: List<SeriesEpisodesResponse>) {
        submitList(items)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_recommend_episode))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        getItem(holder.adapterPosition)?.let { holder.onBind(it) }
    }

    companion object {
        /**
         * areItemsTheSame compares only id, so an episode whose other fields change keeps its row.
         * areContentsTheSame then uses equals to decide whether that row is rebound.
         */
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<SeriesEpisodesResponse> = object : DiffUtil.ItemCallback<SeriesEpisodesResponse>() {
            override fun areItemsTheSame(
                oldItem: SeriesEpisodesResponse,
                newItem: SeriesEpisodesResponse
            ): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: SeriesEpisodesResponse,
                newItem: SeriesEpisodesResponse
            ): Boolean {
                return oldItem == newItem
            }
        }
    }
}
