/*
 * Loads every episode of a series and publishes the progress in episodeListLiveData as a Resource.
 * The Resource moves from LOADING to either SUCCESS with the list or ERROR with the failure. The
 * request runs through SchedulerTransformer, and its subscription is handed to collect from
 * BaseViewModel.
 */
package com.minovia.app.ui.buycoupondialog

import androidx.lifecycle.MutableLiveData
import com.minovia.app.data.account.AccountRepository
import com.minovia.app.data.series.SeriesRepository
import com.minovia.app.data.series.entity.SeriesEpisodesResponse
import com.minovia.app.extension.customSubscribe
import com.minovia.app.ui.common.BaseViewModel
import com.minovia.app.ui.common.Resource
import com.minovia.app.ui.common.SchedulerTransformer
import com.minovia.app.ui.common.Status

class ChooseEpisodeByCouponViewModel(private val accountRepository: AccountRepository,
                                     private val seriesRepository: SeriesRepository
) : BaseViewModel() {

    val episodeListLiveData = MutableLiveData<Resource<List<SeriesEpisodesResponse>>>()

    var price:Int? = null

    override fun init() {
    }

    fun getAllUnBuyEpisodeListLiveData(seriesId: Int) {
        // LiveData.value must be set on the main thread, so this call has to be made from the UI.
        episodeListLiveData.value = Resource(Status.LOADING)
        collect(
            seriesRepository.callSeriesAllEpisodes(seriesId)
                .compose(SchedulerTransformer())
                .customSubscribe(
                    {
                        episodeListLiveData.value = Resource(Status.SUCCESS, it)
                    },
                    {
                        // The failure object itself is stored, so observers can inspect it.
                        episodeListLiveData.value = Resource(Status.ERROR, it)

                    }
                )
        )
    }
}
