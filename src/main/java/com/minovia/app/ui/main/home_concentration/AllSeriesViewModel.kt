/*
 * Requests the series list from the series repository and publishes it as a Resource in LiveData,
 * moving from LOADING to SUCCESS or ERROR.
 */
package com.minovia.app.ui.main.home_concentration

import androidx.lifecycle.MutableLiveData
import com.minovia.app.data.account.AccountRepository
import com.minovia.app.data.series.SeriesRepository
import com.minovia.app.data.series.entity.SeriesInfoResponse
import com.minovia.app.extension.customSubscribe
import com.minovia.app.ui.common.BaseViewModel
import com.minovia.app.ui.common.Resource
import com.minovia.app.ui.common.SchedulerTransformer
import com.minovia.app.ui.common.Status

class AllSeriesViewModel(private val accountRepository: AccountRepository, private val seriesRepository: SeriesRepository) : BaseViewModel() {
    override fun init() {}

    /**
     * Stays empty until callAllSeries runs, and each call then emits LOADING followed by one final
     * state.
     */
    val allSeriesListLiveData = MutableLiveData<Resource<List<SeriesInfoResponse>>>()

    fun callAllSeries() {
        // Setting LOADING first means a repeated call clears any earlier result that observers are
        // showing.
        allSeriesListLiveData.value = Resource(status = Status.LOADING)
        collect(
                seriesRepository.callAllSeries(0,1000)
                        .compose(SchedulerTransformer())
                        .customSubscribe({
                            allSeriesListLiveData.value = Resource(status = Status.SUCCESS, item = it)
                        }, {
                            // The failure travels in the Resource, and no item is set on this
                            // path.
                            allSeriesListLiveData.value = Resource(status = Status.ERROR, exception = it)
                        })
        )
    }


}
