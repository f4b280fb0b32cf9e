/*
 * Shows a series' recommended highlight videos in a RecyclerView, each row with a cover, title,
 * remark, duration, at most one badge and a now-playing marker. Lists arrive through success,
 * which hands them to ListAdapter's submitList. DiffUtil then matches rows by id and rebinds the
 * rows whose data changed. The playing video is not stored here: each bind asks getPlayingVideoId.
 * A click invokes onClickCallBack and then rebinds every row, so the marker can move to the newly
 * chosen item.
 */
package com.minovia.app.ui.video.highlights

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.minovia.app.R
import com.minovia.app.data.series.entity.SeriesHighVideoVM
import com.minovia.app.extension.dp
import com.minovia.app.extension.inflate
import com.minovia.app.extension.load
import com.minovia.app.ui.widgets.CornerImageView
import com.minovia.app.utils.secondToTime
import kotlinx.android.extensions.LayoutContainer

/**
 * getPlayingVideoId is called on every bind rather than captured once, so it must return the
 * current playing id each time.
 */
class RecommendHighLightsAdapter(
    private val getPlayingVideoId: () -> Int?,
    val onClickCallBack: (itemData: SeriesHighVideoVM) -> Unit
) : ListAdapter<SeriesHighVideoVM, RecommendHighLightsAdapter.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * Rows with the same id are treated as the same item and kept in place across updates,
         * while equals decides whether a row is rebound.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SeriesHighVideoVM>() {

            override fun areItemsTheSame(
                oldItem: SeriesHighVideoVM,
                newItem: SeriesHighVideoVM
            ): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: SeriesHighVideoVM,
                newItem: SeriesHighVideoVM
            ): Boolean {
                return oldItem == newItem
            }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_recommend_high_lights))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        getItem(holder.adapterPosition)?.let {
            holder.onBind(it)
        }
    }

    inner class ViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView),
        LayoutContainer {

        fun onBind(itemData: SeriesHighVideoVM) {
            containerView.findViewById<CornerImageView>(R.id.highLightsImage)
                .setRoundCorner(5f.dp.toInt())
            containerView.findViewById<CornerImageView>(R.id.highLightsImage).load(itemData.cover)

            // showType 1 shows only ivDianying, showType 2 shows only ivChaoqiandianying, and any
            // other value hides both.
            if (itemData.showType == 1) {
                containerView.findViewById<ImageView>(R.id.ivDianying).visibility = View.VISIBLE
                containerView.findViewById<ImageView>(R.id.ivChaoqiandianying).visibility = View.GONE
            } else if (itemData.showType == 2) {
                containerView.findViewById<ImageView>(R.id.ivDianying).visibility = View.GONE
                containerView.findViewById<ImageView>(R.id.ivChaoqiandianying).visibility = View.VISIBLE
            } else {
                containerView.findViewById<ImageView>(R.id.ivDianying).visibility = View.GONE
                containerView.findViewById<ImageView>(R.id.ivChaoqiandianying).visibility = View.GONE
            }

            // This runs after the showType check, so payType 2 or serviceStatus 1 hides both
            // badges whatever showType is.
            if (itemData.payType == 2 || itemData.serviceStatus == 1) {
                containerView.findViewById<ImageView>(R.id.ivDianying).visibility = View.GONE
                containerView.findViewById<ImageView>(R.id.ivChaoqiandianying).visibility = View.GONE
            }

            val itemId = itemData.id
            // Every branch sets llVideoOn explicitly because recycled views keep the previous
            // row's visibility; a null playing id hides the marker on all rows.
            getPlayingVideoId()?.let { playingVideoId->
                if (itemId == playingVideoId){
                    containerView.findViewById<LinearLayout>(R.id.llVideoOn).visibility = View.VISIBLE
                }else{
                    containerView.findViewById<LinearLayout>(R.id.llVideoOn).visibility = View.GONE
                }
            } ?: run{
                containerView.findViewById<LinearLayout>(R.id.llVideoOn).visibility = View.GONE
            }

            containerView.findViewById<TextView>(R.id.tvName).text = itemData.title
            containerView.findViewById<TextView>(R.id.tvDesc).text = itemData.remark
            // notifyDataSetChanged rebinds all rows so each one re-reads getPlayingVideoId. The
            // marker moves only if the callback has changed what getPlayingVideoId returns before
            // this line runs.
            containerView.setOnClickListener {
                onClickCallBack.invoke(itemData)
                notifyDataSetChanged()
            }
            // A null duration is formatted as 0 seconds.
            containerView.findViewById<TextView>(R.id.tvVideoDuration).text =
                secondToTime((itemData.duration ?: 0).toLong()).toString()

        }

    }

    /**
     * submitList diffs against the current list with DIFF_CALLBACK, and ListAdapter ignores a
     * resubmission of the same list instance.
     */
    fun success(items: List<SeriesHighVideoVM>) {
        this.submitList(items)
    }

}
