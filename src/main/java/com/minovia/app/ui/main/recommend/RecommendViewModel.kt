/*
 * Holds the series id and the episode list state for one recommend page, and exposes a login check
 * that is passed on to AccountRepository. The fragment sets seriesId before it calls
 * callSeriesAllEpisodes. The LiveData then moves from LOADING to SUCCESS or ERROR, and the
 * fragment observes those states.
 */
package com.minovia.app.ui.main.recommend

import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.MutableLiveData
import com.minovia.app.data.account.AccountRepository
import com.minovia.app.data.series.SeriesRepository
import com.minovia.app.data.series.entity.SeriesEpisodesResponse
import com.minovia.app.extension.customSubscribe
import com.minovia.app.ui.common.BaseViewModel
import com.minovia.app.ui.common.Resource
import com.minovia.app.ui.common.SchedulerTransformer
import com.minovia.app.ui.common.Status

class RecommendViewModel @ViewModelInject constructor(
    private val accountRepository: AccountRepository,
    private val seriesRepository: SeriesRepository
) : BaseViewModel() {

    /**
     * While this is null, callSeriesAllEpisodes does nothing, so the id must be set before any
     * load.
     */
    var seriesId: Int? = null;

    override fun init() {

    }

    val seriesEpisodesListLiveData = MutableLiveData<Resource<MutableList<SeriesEpisodesResponse>>>()

    fun callSeriesAllEpisodes() {
        seriesId?.run {
            this.let {
                // LOADING is published before the request starts, so observers see a pending state
                // until the success or error callback replaces it.
                seriesEpisodesListLiveData.value = Resource(Status.LOADING)
                collect(seriesRepository.callSeriesAllEpisodes(it)
                    .compose(SchedulerTransformer())
                    .customSubscribe({ success ->
                        seriesEpisodesListLiveData.value = Resource(Status.SUCCESS, success.toMutableList())
                    }, { error ->
                        seriesEpisodesListLiveData.value = Resource(Status.ERROR, error)
                    })
                )
            }
        }
    }

    fun isLogged(): Boolean {
        return accountRepository.isLogged()
    }
}
