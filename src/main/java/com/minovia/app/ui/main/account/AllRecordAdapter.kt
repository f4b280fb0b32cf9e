/*
 * Binds each watch record to a row showing the cover, the episode title joined with its number,
 * how far it was watched and the episode length. The play icon is registered as a child click
 * view, so taps on it reach the adapter's child click listener instead of being handled here.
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

class AllRecordAdapter(@LayoutRes resId: Int) : BaseQuickAdapter<RecordListContent, BaseViewHolder>(resId) {

    init {
        addChildClickViewIds(R.id.ivPlay);
    }

    override fun convert(holder: BaseViewHolder, item: RecordListContent) {

        holder.getView<CornerImageView>(R.id.ivTv).run {
            // The corner radius is 5F passed through the dp extension and then cut to an Int.
            setRoundCorner(5F.dp.toInt())
            load(item.episode?.cover ?: "")
        }
        holder.getView<TextView>(R.id.tvTvName).text = item.episode?.title + "  " + "第" + item.episode?.num + "集"
        // Under 60 seconds shows a fixed text instead of a time.
        holder.getView<TextView>(R.id.tvResidueTime).text = if (item.recordSecond < 60) "观看不足一分钟" else
            "观看至" + secondToTime(item.recordSecond)
        // When the episode is missing, the length is shown as secondToTime(0).
        val videoTime: Long = item.episode?.duration ?: 0
        holder.getView<TextView>(R.id.tvVideoTime).text = secondToTime(videoTime)
    }
}
