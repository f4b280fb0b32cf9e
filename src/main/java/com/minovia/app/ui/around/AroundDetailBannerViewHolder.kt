package com.minovia.app.ui.around

import android.view.View
import android.widget.ImageView
import com.minovia.app.R
import com.minovia.app.data.series.entity.ImageResponse
import com.minovia.app.extension.load
import com.minovia.app.ui.widgets.CornerImageView
import com.zhpan.bannerview.BaseViewHolder

class AroundDetailBannerViewHolder(itemView: View, private val roundCorner: Int) :
    BaseViewHolder<ImageResponse>(itemView) {

    /**
     * The corner is applied to bannerImage and the picture loads into it. A null matPath leaves
     * bannerImage untouched.
     */
    override fun bindData(resource: ImageResponse, position: Int, pageSize: Int) {
        itemView.findViewById<CornerImageView>(R.id.bannerImage).run {
            setRoundCorner(roundCorner)
        }
        findView<ImageView>(R.id.bannerImage).apply {
            resource.matPath?.let {
                load(it)
            }

        }
    }


}
