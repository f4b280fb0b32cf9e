/*
 * Loads two lists of highlight videos for a series and exposes each through its own LiveData as a
 * Resource that moves from LOADING to SUCCESS or ERROR. callSeriesAllHighVideo marks both lists as
 * loading, then starts two independent repository requests on the scheduler set by
 * SchedulerTransformer. Each result updates only its own LiveData, so either list can succeed or
 * fail without touching the other. Both subscriptions are passed to collect.
 */
package com.minovia.app.ui.video.highlights

import androidx.lifecycle.MutableLiveData
import com.minovia.app.data.account.AccountRepository
import com.minovia.app.data.series.SeriesRepository
import com.minovia.app.data.series.entity.SeriesHighVideoVM
import com.minovia.app.extension.customSubscribe
import com.minovia.app.ui.common.BaseViewModel
import com.minovia.app.ui.common.Resource
import com.minovia.app.ui.common.SchedulerTransformer
import com.minovia.app.ui.common.Status

class HighLightsViewModel(
    private val accountRepository: AccountRepository,
    private val seriesRepository: SeriesRepository
) : BaseViewModel() {

    val seriesEpisodesFeatureVideoListLiveData = MutableLiveData<Resource<List<SeriesHighVideoVM>>>()
    val seriesRecommendVideoListLiveData = MutableLiveData<Resource<List<SeriesHighVideoVM>>>()

    override fun init() {

    }

    fun callSeriesAllHighVideo(
        seriesId: Int,
        episodeId: Int?,
    ) {
        // Both are set before either request subscribes, so observers see LOADING first on every
        // call, including repeat calls.
        seriesEpisodesFeatureVideoListLiveData.value = Resource(Status.LOADING)
        seriesRecommendVideoListLiveData.value = Resource(Status.LOADING)
        collect(seriesRepository.callSeriesRecommendVideos(seriesId)
            .compose(SchedulerTransformer())
            .customSubscribe(
                {
                    seriesRecommendVideoListLiveData.value = Resource(Status.SUCCESS, it)
                },
                {
                    seriesRecommendVideoListLiveData.value = Resource(Status.ERROR, it)
                }))

        // This request runs alongside the recommend request, and the two can finish in either
        // order.
        collect(seriesRepository.callSeriesEpisodesFeatureVideos(seriesId)
            .compose(SchedulerTransformer())
            .customSubscribe(
                {
                    seriesEpisodesFeatureVideoListLiveData.value = Resource(Status.SUCCESS, it)
                },
                {
                    seriesEpisodesFeatureVideoListLiveData.value = Resource(Status.ERROR, it)
                }))
    }

}
