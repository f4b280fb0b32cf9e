/*
 * Shows recommended videos as RecyclerView rows with a cover, title and remark, and passes the
 * tapped item to the constructor callback. Lists arrive through success and go to ListAdapter,
 * whose DiffUtil callback decides which rows to rebind. onBindViewHolder fetches the item at the
 * holder's adapter position, and ViewHolder.onBind fills the row.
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
import com.minovia.app.data.series.entity.SeriesRecommendVideoResponse
import com.minovia.app.extension.getDp
import com.minovia.app.extension.inflate
import com.minovia.app.extension.load
import com.minovia.app.ui.widgets.CornerImageView
import kotlinx.android.extensions.LayoutContainer

class HomeConcentrationHighAdapter(private val onClickCallBack: (itemData: SeriesRecommendVideoResponse) -> Unit) :
    ListAdapter<SeriesRecommendVideoResponse, HomeConcentrationHighAdapter.ViewHolder>(DIFF_CALLBACK) {


    companion object {
        /**
         * Rows with equal id count as the same item, which is kept or moved, and are rebound only
         * when equals reports changed contents.
         */
        private val DIFF_CALLBACK =
            object : DiffUtil.ItemCallback<SeriesRecommendVideoResponse>() {
                override fun areItemsTheSame(
                    oldItem: SeriesRecommendVideoResponse,
                    newItem: SeriesRecommendVideoResponse
                ) = (oldItem.id == newItem.id)

                override fun areContentsTheSame(
                    oldItem: SeriesRecommendVideoResponse,
                    newItem: SeriesRecommendVideoResponse
                ) = (oldItem == newItem)
            }
    }

    /**
     * submitList diffs against the current list off the main thread; passing the same list
     * instance again is ignored, so an update needs a new list.
     */
    fun success(items: List<SeriesRecommendVideoResponse>) {
        submitList(items)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_home_concentration_high))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        getItem(holder.adapterPosition)?.let { holder.onBind(it) }
    }

    inner class ViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
        LayoutContainer {
        fun onBind(itemData: SeriesRecommendVideoResponse) {
            val contentParam: ViewGroup.MarginLayoutParams = containerView.findViewById<RelativeLayout>(R.id.content).layoutParams as ViewGroup.MarginLayoutParams
            // Both margins are written on every bind because recycled holders move between even
            // and odd positions. For example, position 0 gets end margin 5f.getDp() and start 0,
            // while position 1 gets start 5f.getDp() and end 0.
            if (adapterPosition % 2 == 0) {
                //偶数
                contentParam.marginEnd = 5f.getDp().toInt()
                contentParam.marginStart = 0
            } else {
                //奇数
                contentParam.marginStart = 5f.getDp().toInt()
                contentParam.marginEnd = 0
            }
            containerView.findViewById<CornerImageView>(R.id.videoImage).setRoundCorner(5f.getDp().toInt())
            containerView.findViewById<CornerImageView>(R.id.videoImage).load(itemData.cover)
            containerView.findViewById<TextView>(R.id.tvTitle).text = itemData.title
            containerView.findViewById<TextView>(R.id.tvRmark).text = itemData.remark
            // Replaced on each bind so a recycled view reports the item it now shows.
            containerView.setOnClickListener{onClickCallBack.invoke(itemData)}
        }
    }
}
