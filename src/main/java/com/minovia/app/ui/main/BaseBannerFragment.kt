/*
 * Base for fragments that show a series banner carousel. initBanner configures a BannerViewPager's
 * slider indicator, adapter, margins and 5-second interval, binds the pager to the fragment
 * lifecycle, and fills it with banners. A tap does nothing unless the subclass's checkIsLogin
 * returns true. When it does, the tapped index is looked up in the activity MainViewModel's banner
 * LiveData, not in banners. Both must therefore hold the same list in the same order. The entry's
 * type picks the call that opens the series detail screen.
 */
package com.minovia.app.ui.main

import androidx.core.content.ContextCompat
import com.minovia.app.R
import com.minovia.app.data.series.entity.SeriesBannerResponse
import com.minovia.app.extension.getDp
import com.minovia.app.ui.common.BaseViewModel
import com.minovia.app.ui.common.BaseViewModelFragment
import com.minovia.app.ui.main.recommend.RecommendBannerAdapter
import com.minovia.app.ui.main.recommend.RecommendBannerViewHolder
import com.minovia.app.ui.video.series.NotifyPlayVideoVM
import com.minovia.app.ui.video.series.SeriesDetailActivity
import com.zhpan.bannerview.BannerViewPager
import com.zhpan.bannerview.utils.BannerUtils

abstract class BaseBannerFragment<T : BaseViewModel> : BaseViewModelFragment<T>() {

    /**
     * Subclasses implement this. Returning false makes every banner tap a no-op.
     */
    abstract fun checkIsLogin(): Boolean
    protected fun initBanner(
        bannerView: BannerViewPager<SeriesBannerResponse, RecommendBannerViewHolder>,
        banners: List<SeriesBannerResponse>, activityViewModel: MainViewModel
    ) {
        bannerView.setIndicatorStyle(4)
            .setIndicatorSliderGap(getDp(4f).toInt()).setIndicatorSlideMode(2)
            .setIndicatorGravity(4)
            .setIndicatorMargin(0, 0, getDp(16f).toInt(), getDp(26f).toInt())
            .setIndicatorHeight(getDp(5f).toInt())
            .setIndicatorSliderColor(ContextCompat.getColor(requireContext(), R.color.white), ContextCompat.getColor(requireContext(), R.color.yellow_main))
            .setIndicatorSliderWidth(getDp(5f).toInt(), getDp(20f).toInt())
            .setLifecycleRegistry(lifecycle)
            .setOnPageClickListener {
                if (checkIsLogin()) {
                    // getOrNull turns an out-of-range index or missing data into null. Null
                    // matches no branch, so nothing opens.
                    val data = activityViewModel.seriesBannerListLiveData.value?.item?.getOrNull(it)
                    when (data?.type) {
                        // Type 1 passes relationId as both of the first two ids. Type 3 goes
                        // through clickHigh, which passes null first. Any other type is ignored.
                        1 -> SeriesDetailActivity.startSeriesDetailActivity(
                            requireContext(),
                            data.seriesId,
                            NotifyPlayVideoVM(data.relationId, data.relationId, data.cover ?: "", data.title, data.title)
                        )
                       3 -> clickHigh(data.seriesId, data.relationId, data.cover ?: "", data.title)

                    }
                }
            }.setAdapter(
                RecommendBannerAdapter(getDp(0f).toInt())
            ).setPageMargin(getDp(0f).toInt())
            .setRevealWidth(BannerUtils.dp2px(0f)).setInterval(5000)
        bannerView.removeDefaultPageTransformer()
        // create loads the banners into the pager. All of the configuration above is applied
        // before this call.
        bannerView.create(banners)
    }

    /**
     * Opens series detail with a null first id, videoId as the second, and title passed twice. The
     * banner's type-3 branch uses it, and subclasses can reuse it.
     */
    protected fun clickHigh(seriesId: Int, videoId: Int, cover: String, title: String) {
        SeriesDetailActivity.startSeriesDetailActivity(
            requireContext(), seriesId,
            NotifyPlayVideoVM(null, videoId, cover, title, title)
        )
    }

}
