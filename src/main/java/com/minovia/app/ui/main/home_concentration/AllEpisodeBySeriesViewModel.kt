/*
 * Loads all episodes of one series and publishes the request state through allEpisodeBySeries as
 * Resource values: LOADING first, then SUCCESS carrying the list or ERROR carrying the failure.
 */
package com.minovia.app.ui.main.home_concentration

import androidx.lifecycle.MutableLiveData

import com.minovia.app.data.account.AccountRepository
import com.minovia.app.data.series.SeriesRepository
import com.minovia.app.data.series.entity.SeriesEpisodesResponse
import com.minovia.app.extension.customSubscribe
import com.minovia.app.ui.common.BaseViewModel
import com.minovia.app.ui.common.Resource
import com.minovia.app.ui.common.SchedulerTransformer
import com.minovia.app.ui.common.Status

class AllEpisodeBySeriesViewModel(private val accountRepository: AccountRepository,
                                  private val seriesRepository: SeriesRepository
) : BaseViewModel() {

    override fun init() {

    }

    val allEpisodeBySeries = MutableLiveData<Resource<List<SeriesEpisodesResponse>>>()

    // Loads every episode of the current series
    fun callAllEpisodeBySeries() {
        // seriesId must be set before this call. While it is null, the method returns without
        // posting any state, so observers receive nothing.
        val seriesId = seriesId ?: return

        // LOADING is posted before the request starts, so observers can show progress until one of
        // the two callbacks below replaces it.
        allEpisodeBySeries.value = Resource(Status.LOADING)
        collect(seriesRepository.callSeriesAllEpisodes(seriesId)
            .compose(SchedulerTransformer())
            .customSubscribe({
                allEpisodeBySeries.value = Resource(Status.SUCCESS, it)
            }, {
                allEpisodeBySeries.value = Resource(Status.ERROR, it)
            }))
    }

    fun isLogged() = accountRepository.isLogged()

    var seriesId: Int? = null

}
