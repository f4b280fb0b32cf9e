/*
 * Episode tab of the series screen, fed by the activity's SeriesDetailViewModel. It shows that
 * model's series info and episode list, and it reports a tapped episode to the host activity. It
 * also keeps the highlights child fragment under the tag HighLights.
 */
package com.minovia.app.ui.video.series_desc

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.minovia.app.R
import com.minovia.app.ui.buycoupondialog.DireBuyCouponSheetDialog
import com.minovia.app.ui.common.BaseFragment
import com.minovia.app.ui.common.SafeObserver
import com.minovia.app.ui.common.Status
import com.minovia.app.ui.main.recommend.RecommendViewPagerFragment
import com.minovia.app.ui.video.highlights.RecommendHighLightsFragment
import com.minovia.app.ui.video.series.DescSheetDialog
import com.minovia.app.ui.video.series.NotifyPlayVideoVM
import com.minovia.app.ui.video.series.SeriesDetailActivityCallBack
import com.minovia.app.ui.video.series.SeriesDetailViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.fragment_series_desc.*

/**
 * The "剧集" tab of the series screen: the series title with its description sheet, the episode
 * numbers, and below them the highlight and feature videos.
 */
@AndroidEntryPoint
class SeriesDescFragment : BaseFragment<SeriesDescViewModel>() {

    // Set in buildViewModel, which BaseFragment.onCreate calls before initObserve, so the
    // observers and the adapter's lambdas can use it.
    private lateinit var activityViewModel: SeriesDetailViewModel

    // The first lambda hands the adapter the current episode id, read afresh each time. The second
    // casts the host, so the activity must implement SeriesDetailActivityCallBack.
    private val adapter = SeriesDetailEpisodeNamesAdapter({ activityViewModel.episodeId }) { toEpisodeId, videoId, coverUrl, shortPlayTitle, remark ->
        (activity as SeriesDetailActivityCallBack).notifyEpisodeId(
            NotifyPlayVideoVM(toEpisodeId, videoId, coverUrl, shortPlayTitle, remark)
        )
    }

    override fun buildViewModel(): SeriesDescViewModel {
        // activityViewModels() returns the instance in the host activity's store, shared with
        // anything else that asks there.
        activityViewModel = activityViewModels<SeriesDetailViewModel>().value
        return viewModels<SeriesDescViewModel>().value
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_series_desc, container, false)
    }

    override fun initObserve() {
        // Each new info sets the title and replaces the description click handler, so the sheet
        // opens with the latest info.
        activityViewModel.seriesInfoLiveData.observe(this, SafeObserver {
            it.item?.let { info ->
                tvSeriesTitle.text = info.title
                tvSeriesDesc.setOnClickListener {
                    // The sheet's action is showDireBuyDialog, so buying from the description
                    // takes the same unlock steps.
                    DescSheetDialog(info) { showDireBuyDialog() }.show(childFragmentManager, "Desc")
                }
            }
        })

        activityViewModel.seriesEpisodesListLiveData.observe(this, SafeObserver {
            when (it.status) {
                Status.SUCCESS -> it.item?.let { list ->
                    adapter.success(list)
                    // The playing episode may have changed while the list was loading.
                    adapter.updateSelect()
                }
                // On error the episode numbers keep what they showed.
                Status.ERROR -> Toast.makeText(requireContext(), it.exception?.errorMessage, Toast.LENGTH_SHORT).show()
                else -> {}
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        rvEpisodeNames.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        rvEpisodeNames.adapter = adapter
        // Skips the add when the manager has restored the child after recreation, so it is not
        // added twice.
        if (childFragmentManager.findFragmentByTag("HighLights") == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.flHighLights, RecommendHighLightsFragment(), "HighLights")
                .commit()
        }
    }

    /**
     * Coupons that unlock the current video; once one is paid the video is requested again.
     */
    fun showDireBuyDialog() {
        // With no current video id nothing opens.
        activityViewModel.videoId?.let {
            // The block below starts two requests and marks the series; none of these waits for
            // another.
            DireBuyCouponSheetDialog.newInstance(it) {
                // As after a coupon exchange: unlock the video and mark the series for reloading.
                activityViewModel.callCurrentVideoSecretInfo()
                refreshEpisodeArrayStatus()
                RecommendViewPagerFragment.needRefreshSeriesId(activityViewModel.seriesId)
            }.show(childFragmentManager, "DireBuy")
        }
    }

    // Does nothing when the highlights child is missing or of another type.
    fun reloadVideoArrayFromAPI() {
        (childFragmentManager.findFragmentByTag("HighLights") as? RecommendHighLightsFragment)?.reloadVideoArrayFromAPI()
    }

    /**
     * Reloads the episodes, whose lock state may have changed.
     */
    fun refreshEpisodeArrayStatus() {
        // The answer comes through seriesEpisodesListLiveData, whose observer above refills the
        // adapter and reselects the playing episode.
        activityViewModel.callSeriesAllEpisodes()
    }

    fun updateSelect() {
        adapter.updateSelect()
    }
}
