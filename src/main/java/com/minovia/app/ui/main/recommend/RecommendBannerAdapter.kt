/*
 * Turns SeriesBannerResponse items into pages for the zhpan banner library. Each page inflates
 * item_recommend_banner and gets a RecommendBannerViewHolder that carries the shared corner
 * radius, and onBind hands the item, position and page count to that holder's bindData.
 */
package com.minovia.app.ui.main.recommend

import android.view.View
import android.view.ViewGroup
import com.minovia.app.R
import com.minovia.app.data.series.entity.SeriesBannerResponse
import com.zhpan.bannerview.BaseBannerAdapter

/**
 * @description banner adapter
 */
class RecommendBannerAdapter(private val roundCorner: Int) :
    BaseBannerAdapter<SeriesBannerResponse, RecommendBannerViewHolder>() {

    override fun getLayoutId(viewType: Int) = R.layout.item_recommend_banner

    override fun onBind(
        holder: RecommendBannerViewHolder,
        data: SeriesBannerResponse,
        position: Int,
        pageSize: Int
    ) {
        holder.bindData(data, position, pageSize)
    }

    override fun createViewHolder(
        parent: ViewGroup,
        itemView: View,
        viewType: Int
    ): RecommendBannerViewHolder {
        // Every holder gets the same roundCorner from the constructor, so all banner pages share
        // one corner radius.
        return RecommendBannerViewHolder(itemView, roundCorner)
    }
}
