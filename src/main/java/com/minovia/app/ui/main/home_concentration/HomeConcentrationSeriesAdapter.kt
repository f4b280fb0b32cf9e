/*
 * Shows series as RecyclerView rows with a rounded cover, title, remark and an episode-progress
 * label, and passes the tapped series to the constructor callback. success hands each new list to
 * ListAdapter, which diffs it with DIFF_CALLBACK: items match by id, and contents are compared
 * with equals. onBindViewHolder looks up the item by the holder's adapter position, and
 * ViewHolder.onBind writes every view of the row, so no state from a previous item survives
 * recycling.
 */
package com.minovia.app.ui.main.home_concentration

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.minovia.app.R
import com.minovia.app.data.series.entity.SeriesInfoResponse
import com.minovia.app.extension.getDp
import com.minovia.app.extension.inflate
import com.minovia.app.extension.load
import com.minovia.app.ui.widgets.CornerImageView
import kotlinx.android.extensions.LayoutContainer

class HomeConcentrationSeriesAdapter(private val onClickCallBack: (seriesInfo: SeriesInfoResponse) -> Unit) :
    ListAdapter<SeriesInfoResponse, HomeConcentrationSeriesAdapter.ViewHolder>(DIFF_CALLBACK) {


    companion object {
        private val DIFF_CALLBACK =
            object : DiffUtil.ItemCallback<SeriesInfoResponse>() {
                // Same id means the same row, which is moved or kept rather than recreated; equal
                // contents also skip the rebind.
                override fun areItemsTheSame(
                    oldItem: SeriesInfoResponse,
                    newItem: SeriesInfoResponse
                ) = (oldItem.id == newItem.id)

                override fun areContentsTheSame(
                    oldItem: SeriesInfoResponse,
                    newItem: SeriesInfoResponse
                ) = (oldItem == newItem)
            }
    }

    /**
     * An identical list instance is ignored by submitList, so callers must pass a fresh list to
     * see changes.
     */
    fun success(items: List<SeriesInfoResponse>) {
        submitList(items)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_home_concentration_series))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        getItem(holder.adapterPosition)?.let { holder.onBind(it) }

    }

    inner class ViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
        LayoutContainer {
        fun onBind(itemData: SeriesInfoResponse) {
            containerView.findViewById<CornerImageView>(R.id.seriesImage).setRoundCorner(5f.getDp().toInt())
            containerView.findViewById<CornerImageView>(R.id.seriesImage).load(itemData.cover)
            //左右间隔
            val contentParam: ViewGroup.MarginLayoutParams = containerView.findViewById<RelativeLayout>(R.id.content).layoutParams as ViewGroup.MarginLayoutParams
            // Parity picks the side that carries the 5f.getDp() gap, and the other side is reset
            // to 0 because a holder bound at an odd position may later be reused at an even one.
            if (adapterPosition%2 == 0 ) {
                contentParam.marginEnd = 5f.getDp().toInt()
                contentParam.marginStart = 0
            } else {
                contentParam.marginStart = 5f.getDp().toInt()
                contentParam.marginEnd = 0
            }
            //文字描述信息
            containerView.findViewById<TextView>(R.id.tvTitle).text = itemData.title
            containerView.findViewById<TextView>(R.id.tvRmark).text = itemData.remark
            // A renewCount at or above totalCount counts as complete. For example, 24 of 24 shows
            // "24集全" and 12 of 24 shows "更新至12集"; a renewCount above the total also gives the
            // complete form.
            containerView.findViewById<TextView>(R.id.tvNumStatus).text =
                if(itemData.renewCount >= itemData.totalCount) "${itemData.totalCount}集全"
                else "更新至${itemData.renewCount}集"
            // Set on each bind so the callback receives the series this recycled view currently
            // shows.
            containerView.setOnClickListener{onClickCallBack.invoke(itemData)}
        }
    }
}
