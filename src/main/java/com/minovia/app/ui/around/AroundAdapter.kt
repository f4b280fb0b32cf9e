/*
 * Binds each Content item of the list into one row of the layout passed in: the cover loads into a
 * rounded image, and intro, name and formatted price fill three text views. The layout must
 * contain all four ids used here.
 */
package com.minovia.app.ui.around

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.minovia.app.R
import com.minovia.app.data.series.entity.Content
import com.minovia.app.extension.dp
import com.minovia.app.extension.load
import com.minovia.app.ui.widgets.CornerImageView
import com.minovia.app.utils.formatPrice

class AroundAdapter(layoutResId: Int) :
    BaseQuickAdapter<Content, BaseViewHolder>(layoutResId) {

    override fun convert(holder: BaseViewHolder, item: Content) {
        holder.getView<CornerImageView>(R.id.ivAround).run {
            setRoundCorner(8f.dp.toInt())
            load(item.cover)
        }
        holder.getView<TextView>(R.id.tvDescribe).text = item.intro
        holder.getView<TextView>(R.id.txtName).text = item.name
        holder.getView<TextView>(R.id.tvPrice).text = formatPrice(item.price)
    }

}
