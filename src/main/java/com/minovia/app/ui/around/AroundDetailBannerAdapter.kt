/*
 * Feeds ImageResponse pages to a banner. Each page inflates item_recommend_banner and is bound by
 * AroundDetailBannerViewHolder, which receives the roundCorner given to this adapter.
 */
package com.minovia.app.ui.around

import android.view.View
import android.view.ViewGroup
import com.minovia.app.R
import com.minovia.app.data.series.entity.ImageResponse
import com.zhpan.bannerview.BaseBannerAdapter

class AroundDetailBannerAdapter(private val roundCorner: Int) :
    BaseBannerAdapter<ImageResponse, AroundDetailBannerViewHolder>() {
    override fun onBind(
        holder: AroundDetailBannerViewHolder,
        data: ImageResponse,
        position: Int,
        pageSize: Int
    ) {
        // Position and pageSize are passed through unchanged.
        holder.bindData(data, position, pageSize)
    }

    override fun createViewHolder(
        parent: ViewGroup,
        itemView: View,
        viewType: Int
    ) =
        AroundDetailBannerViewHolder(itemView, roundCorner)


    override fun getLayoutId(viewType: Int) = R.layout.item_recommend_banner
}
