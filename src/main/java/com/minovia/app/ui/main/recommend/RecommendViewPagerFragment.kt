/*
 * Home tab that requests the series tabs and builds a pager from each successful list. A set
 * shared by all instances records series that need reloading.
 */
package com.minovia.app.ui.main.recommend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import com.minovia.app.R
import com.minovia.app.data.series.entity.SeriesTabResponse
import com.minovia.app.ui.common.BaseFragment
import com.minovia.app.ui.common.SafeObserver
import com.minovia.app.ui.common.Status
import com.minovia.app.utils.setGradientStatusBar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.fragment_recommend_view_pager.*

/**
 * The home tab: the featured page, then one page per series tab.
 */
@AndroidEntryPoint
class RecommendViewPagerFragment : BaseFragment<RecommendViewPagerViewModel>() {

    // The set lives in the companion, so it outlives any one fragment but lasts only as long as
    // the process.
    companion object {
        // Series whose tab page must reload its episodes when it is next resumed.
        private val refreshSeriesIds = mutableSetOf<Int>()

        /**
         * Adding an id already in the set changes nothing.
         */
        fun needRefreshSeriesId(seriesId: Int) {
            refreshSeriesIds.add(seriesId)
        }

        fun hasSeriesId(seriesId: Int): Boolean = refreshSeriesIds.contains(seriesId)

        fun removeRefreshedSeriesId(seriesId: Int) {
            refreshSeriesIds.remove(seriesId)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_recommend_view_pager, container, false)
    }

    override fun buildViewModel(): RecommendViewPagerViewModel = viewModels<RecommendViewPagerViewModel>().value

    override fun initObserve() {
        viewModel.seriesTabListLiveData.observe(this, SafeObserver {
            when (it.status) {
                // Each SUCCESS builds a new adapter from the list, replacing any earlier pager
                // pages.
                Status.SUCCESS -> it.item?.let { tabs -> initViewPager(tabs) }
                Status.ERROR -> Toast.makeText(requireActivity(), it.exception?.errorMessage, Toast.LENGTH_SHORT).show()
                else -> {}
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setGradientStatusBar(requireActivity(), tabRecommend)
        // Asks unless a successful list is already held, as when the view model survives a rebuilt
        // view; after an error, or while still loading, it asks again.
        if (viewModel.seriesTabListLiveData.value?.status != Status.SUCCESS) {
            viewModel.callSeriesTab()
        }
    }

    private fun initViewPager(tabs: List<SeriesTabResponse>) {
        // Pages are child fragments of this one; the list is copied because the adapter takes a
        // mutable list.
        vpRecommend.adapter = RecommendFragmentPagerAdapter(childFragmentManager, tabs.toMutableList())
        tabRecommend.setupWithViewPager(vpRecommend)
    }
}
