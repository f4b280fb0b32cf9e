/*
 * Keeps the recommend page's series tab list as a LiveData of Resource states. callSeriesTab sets
 * LOADING at once, then sends the repository call through SchedulerTransformer and
 * customSubscribe, hands the subscription to collect, and replaces the value with SUCCESS carrying
 * the tabs or ERROR carrying the exception.
 */
package com.minovia.app.ui.main.recommend

import androidx.lifecycle.MutableLiveData

import com.minovia.app.data.account.AccountRepository
import com.minovia.app.data.series.SeriesRepository
import com.minovia.app.data.series.entity.SeriesTabResponse
import com.minovia.app.extension.customSubscribe
import com.minovia.app.ui.common.BaseViewModel
import com.minovia.app.ui.common.Resource
import com.minovia.app.ui.common.SchedulerTransformer
import com.minovia.app.ui.common.Status

class RecommendViewPagerViewModel(
    private val accountRepository: AccountRepository,
    private val seriesRepository: SeriesRepository
) :
    BaseViewModel() {

    val seriesTabListLiveData: MutableLiveData<Resource<List<SeriesTabResponse>>> =
        MutableLiveData<Resource<List<SeriesTabResponse>>>()

    /**
     * Left empty, so no tabs load until callSeriesTab is called.
     */
    override fun init() {

    }

    fun callSeriesTab() {
        seriesTabListLiveData.value = Resource(Status.LOADING)
        collect(
            seriesRepository.callSeriesTab()
                .compose(SchedulerTransformer())
                .customSubscribe(
                    {
                        seriesTabListLiveData.value = Resource(Status.SUCCESS, item = it)
                    }, {
                        seriesTabListLiveData.value = Resource(Status.ERROR, exception = it)
                    }
                )
        )
    }

}
