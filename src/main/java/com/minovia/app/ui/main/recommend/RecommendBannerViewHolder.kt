/*
 * Fills one banner page from a SeriesBannerResponse: it rounds the bannerImage corners, loads or
 * clears the cover, and sets the title text, once per bind call.
 */
package com.minovia.app.ui.main.recommend

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.minovia.app.R
import com.minovia.app.data.series.entity.SeriesBannerResponse
import com.minovia.app.extension.load
import com.minovia.app.ui.widgets.CornerImageView
import com.zhpan.bannerview.BaseViewHolder

class RecommendBannerViewHolder(itemView: View, private val roundCorner: Int) :
    BaseViewHolder<SeriesBannerResponse>(itemView) {

    override fun bindData(data: SeriesBannerResponse, position: Int, pageSize: Int) {
        // The radius is set again on every bind, before the image loads, so each page shows the
        // radius the adapter was built with.
        itemView.findViewById<CornerImageView>(R.id.bannerImage).setRoundCorner(roundCorner)
        val pictureUrl = data.cover
        // findView fetches the same bannerImage view as above, here typed as ImageView for loading
        // or clearing the picture.
        val ivBanner: ImageView = findView(R.id.bannerImage)
        // The image loads only when cover is non-null, else it is cleared. The title is set either way.
        if (pictureUrl != null) {
            ivBanner.load(pictureUrl)
        } else ivBanner.setImageDrawable(null)

        val tvTitle: TextView = findView(R.id.tvTitle)
        tvTitle.text = data.title
    }

}
