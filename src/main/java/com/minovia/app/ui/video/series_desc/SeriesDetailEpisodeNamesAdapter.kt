/*
 * Shows a row of episode numbers and highlights the episode whose id matches what the
 * getCurrentEpisodeId lambda returns. Each row also gets badges chosen from its showType, payType
 * and serviceStatus. Data arrives through success, which hands the list to ListAdapter for
 * diffing. The selected state is never stored in the items, because each bind reads the current
 * episode id fresh. A tap reports the episode to onClickCallBack and then calls updateSelect,
 * which rebinds every row so the highlight moves.
 */
package com.minovia.app.ui.video.series_desc

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.minovia.app.R
import com.minovia.app.data.series.entity.SeriesEpisodesResponse
import com.minovia.app.extension.dp
import com.minovia.app.extension.gone
import com.minovia.app.extension.inflate
import com.minovia.app.extension.visible

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_series_episode_name.*

class SeriesDetailEpisodeNamesAdapter(
    private var getCurrentEpisodeId: () -> Int?,
    val onClickCallBack: (toEpisodeId: Int, videoId: Int, coverUrl: String, shortPlayTitle: String, remark: String) -> Unit
) : ListAdapter<SeriesEpisodesResponse, SeriesDetailEpisodeNamesAdapter.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * Rows match by id and count as unchanged when equals holds. Selection lives outside the
         * items, so a selection change alone never causes a rebind through this diff.
         */
        private val DIFF_CALLBACK =
            object : DiffUtil.ItemCallback<SeriesEpisodesResponse>() {
                override fun areItemsTheSame(
                    oldItem: SeriesEpisodesResponse,
                    newItem: SeriesEpisodesResponse
                ) = oldItem.id == newItem.id

                override fun areContentsTheSame(
                    oldItem: SeriesEpisodesResponse,
                    newItem: SeriesEpisodesResponse
                ) = oldItem == newItem
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(parent.inflate(R.layout.item_series_episode_name))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        getItem(holder.adapterPosition)?.run { holder.onBind(this) }
    }

    // submitList compares against the current list off the main thread and applies the changes
    // afterwards, so rows may not show the new items as soon as this returns.
    fun success(items: List<SeriesEpisodesResponse>) {
        submitList(items)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateSelect() {
        this.notifyDataSetChanged()
    }

    inner class ViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
        LayoutContainer {

        @SuppressLint("NotifyDataSetChanged")
        fun onBind(itemData: SeriesEpisodesResponse) {
            val isSelected = itemData.id == getCurrentEpisodeId()
            tvEpisodeName.setBackgroundColor(if (isSelected) Color.parseColor("#FFF6E6") else Color.parseColor("#F8FAFF"))
            tvEpisodeName.text = itemData.num.toString()
            // A showType of 2 shows ivAheadShow, 1 shows ivAhead, and any other value hides both.
            when (itemData.showType) {
                2 -> {
                    ivAheadShow.visible()
                    ivAhead.gone()
                }

                1 -> {
                    ivAheadShow.gone()
                    ivAhead.visible()
                }

                else -> {
                    ivAheadShow.gone()
                    ivAhead.gone()
                }
            }
            // payType 2 or serviceStatus 1 overrides the showType badges. For example, showType 1
            // with serviceStatus 1 and payType 0 ends with all three icons hidden, while payType 2
            // shows only ivFree.
            if (itemData.payType == 2 || itemData.serviceStatus == 1) {
                ivAheadShow.gone()
                ivAhead.gone()
                if (itemData.payType == 2) {
                    ivFree.visible()
                } else {
                    ivFree.gone()
                }
            } else {
                ivFree.gone()
            }
            val params: ViewGroup.MarginLayoutParams =
                tvEpisodeName.layoutParams as ViewGroup.MarginLayoutParams
            // The first row gets 16dp on the left and every other row 8dp. The last row gets 16dp
            // on the right, so a list with one item has 16dp on both sides.
            params.leftMargin =
                if (adapterPosition == 0) 16f.dp.toInt() else 8f.dp.toInt()
            params.rightMargin =
                if (adapterPosition == itemCount - 1) 16f.dp.toInt() else 0
            if (isSelected) {
                tvEpisodeName.setTextColor(
                    ContextCompat.getColor(
                        containerView.context,
                        R.color.yellow_main
                    )
                )
                ivVideoOn.visible()

            } else {
                tvEpisodeName.setTextColor(
                    ContextCompat.getColor(containerView.context, R.color.black1)
                )
                ivVideoOn.gone()
            }
            // The callback runs before updateSelect. If the caller changes what
            // getCurrentEpisodeId returns inside it, the rebind that follows already shows the new
            // selection.
            containerView.setOnClickListener {
                onClickCallBack.invoke(
                    itemData.id,
                    itemData.id,
                    itemData.cover,
                    itemData.title,
                    itemData.remark
                )
                updateSelect()
            }
        }
    }
}
