/*
 * Binds each watch record to a row that shows the episode cover with rounded corners, its title,
 * how far it was watched and its full duration. Missing episode data falls back to empty text or
 * to zero.
 */
package com.minovia.app.ui.main.account

import android.widget.TextView
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.minovia.app.R
import com.minovia.app.data.account.entity.RecordListContent
import com.minovia.app.extension.dp
import com.minovia.app.extension.load
import com.minovia.app.ui.widgets.CornerImageView
import com.minovia.app.utils.secondToTime

class ViewHistoryHorAdapter(@LayoutRes resId: Int) :
    BaseQuickAdapter<RecordListContent, BaseViewHolder>(resId) {

    init {
        // Taps on ivPlay go to the adapter's child-click listener instead of the item-click
        // listener.
        addChildClickViewIds(R.id.ivPlay)
    }

    override fun convert(holder: BaseViewHolder, item: RecordListContent) {
        holder.getView<CornerImageView>(R.id.ivTv).apply {
            setRoundCorner(5f.dp.toInt())
            val cover = item.episode?.cover ?: ""
            load(cover)
        }
        holder.getView<TextView>(R.id.tvTvName).apply {
            text = item.episode?.title
        }

        holder.getView<TextView>(R.id.tvWatchTime).apply {
            val recordSecond = item.recordSecond
            // Below 60 seconds a fixed text replaces the time, so 59 shows that text while 125
            // shows secondToTime(125).
            text = if (recordSecond < 60) {
                "观看不足一分钟"
            } else {
                "观看至${secondToTime(recordSecond)}"
            }
        }
        holder.getView<TextView>(R.id.tvVideoTime).apply {
            text = secondToTime(item.episode?.duration ?: 0L)
        }
    }
}
