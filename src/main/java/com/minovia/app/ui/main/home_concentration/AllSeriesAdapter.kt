/*
 * Shows a list of series in a RecyclerView, with each row filled from one SeriesInfoResponse:
 * cover, title and a text summarising the episode count. Lists arrive through success and are
 * diffed by ListAdapter using DIFF_CALLBACK, which keys rows by id and compares their contents
 * with equals. Tapping a row hands its item to the callback passed to the constructor.
 */
package com.minovia.app.ui.main.home_concentration

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.minovia.app.R
import com.minovia.app.data.series.entity.SeriesInfoResponse
import com.minovia.app.extension.dp
import com.minovia.app.extension.inflate
import com.minovia.app.extension.load

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_all_series.*

class AllSeriesAdapter (private val onClickCallBack: (itemData: SeriesInfoResponse) -> Unit)
    : ListAdapter<SeriesInfoResponse, AllSeriesAdapter.ViewHolder>(
    DIFF_CALLBACK
) {

    inner class ViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        fun onBind(itemData: SeriesInfoResponse) {
            // Only the first row gets a 20dp top margin. Every other row is reset to 0, because
            // holders are reused across positions and would otherwise keep a previous margin.
            if(adapterPosition == 0) {
                (content.layoutParams as ViewGroup.MarginLayoutParams).topMargin = 20f.dp.toInt()
            } else {
                (content.layoutParams as ViewGroup.MarginLayoutParams).topMargin = 0
            }
            seriesImage.setRoundCorner(5f.dp.toInt())
            seriesImage.load(itemData.cover)

            tvTitle.text = itemData.title
            // When renewCount has reached totalCount, only the total is shown, so 24 and 24 give
            // 24集全. Otherwise both counts are shown, so 10 and 24 give 更新至10集 全24集.
            tvRmark.text = if(itemData.renewCount >= itemData.totalCount) itemData.totalCount.toString() + "集全" else "更新至" + itemData.renewCount + "集 全" + itemData.totalCount + "集"

            // Setting the listener on each bind keeps a reused row tied to the item it currently
            // shows.
            containerView.setOnClickListener {
                onClickCallBack(itemData)
            }
        }
    }

    fun success(items: List<SeriesInfoResponse>) {
        submitList(items)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_all_series))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        getItem(holder.adapterPosition)?.let { holder.onBind(it) }
    }

    companion object {
        /**
         * A series row is identified by id alone, and equals decides whether that row needs to be
         * rebound.
         */
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<SeriesInfoResponse> = object : DiffUtil.ItemCallback<SeriesInfoResponse>() {
            override fun areItemsTheSame(
                oldItem: SeriesInfoResponse,
                newItem: SeriesInfoResponse
            ): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: SeriesInfoResponse,
                newItem: SeriesInfoResponse
            ): Boolean {
                return oldItem == newItem
            }
        }
    }
}
