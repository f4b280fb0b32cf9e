/*
 * Binds each SeriesResponse to a row by writing its title into tvTitle. The list starts with null
 * data and uses the layout given to the constructor.
 */
package com.minovia.app.ui.around

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.minovia.app.R
import com.minovia.app.data.series.entity.SeriesResponse

class AroundRecommendAdapter(layoutResId: Int) :
    BaseQuickAdapter<SeriesResponse, BaseViewHolder>(layoutResId, null) {
    override fun convert(holder: BaseViewHolder, item: SeriesResponse) {
        holder.getView<TextView>(R.id.tvTitle).apply {
            text = item.title
        }
    }
}
