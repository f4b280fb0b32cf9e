/*
 * Binds each RelationProductsResponse into a cell sized from the screen width and loads its cover
 * into a CornerImageView with rounded corners.
 */
package com.minovia.app.ui.around

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.player.util.ScreenUtils
import com.minovia.app.R
import com.minovia.app.data.series.entity.RelationProductsResponse
import com.minovia.app.extension.dp
import com.minovia.app.extension.load
import com.minovia.app.ui.widgets.CornerImageView

class AroundRecommendProductAdapter(layoutRes: Int) : BaseQuickAdapter<RelationProductsResponse, BaseViewHolder>(layoutRes) {
    override fun convert(holder: BaseViewHolder, item: RelationProductsResponse) {
        // Width is half of the screen width less 64dp, and height is two thirds of it; the integer
        // division by 3 runs before the multiply. For example, a screen width of 1080 with 64f.dp
        // giving 192 yields (1080 - 192) / 2 = 444, then (444 / 3) * 2 = 296.
        val width = (ScreenUtils.getWidth(context) - 64f.dp.toInt()) / 2
        val height = (width / 3) * 2
        val layoutParams = holder.itemView.layoutParams
        layoutParams.width = width
        layoutParams.height = height
        holder.itemView.layoutParams = layoutParams

        holder.getView<CornerImageView>(R.id.ivCover).apply {
            setRoundCorner(8f.dp.toInt())
            load(item.cover)
        }
    }
}
