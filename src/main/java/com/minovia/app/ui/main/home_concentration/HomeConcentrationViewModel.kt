/*
 * Loads the home featured-series data for the screen and publishes its progress as Resource values
 * in featuredSeriesListLiveData. Each callFeatureSeries posts LOADING, then SUCCESS with the
 * response or ERROR with the BaseException.
 */
package com.minovia.app.ui.main.home_concentration

import androidx.lifecycle.MutableLiveData
import com.minovia.app.data.account.AccountRepository
import com.minovia.app.data.series.SeriesRepository
import com.minovia.app.data.series.entity.HomeConcentrationResponse
import com.minovia.app.extension.customSubscribe
import com.minovia.app.ui.common.BaseException
import com.minovia.app.ui.common.BaseViewModel
import com.minovia.app.ui.common.Resource
import com.minovia.app.ui.common.SchedulerTransformer
import com.minovia.app.ui.common.Status

class HomeConcentrationViewModel(private val accountRepository: AccountRepository,
                                 private val seriesRepository: SeriesRepository
) : BaseViewModel() {

    val featuredSeriesListLiveData = MutableLiveData<Resource<HomeConcentrationResponse>>()

    override fun init() {
    }

    /**
     * Each call starts a new request without checking for one in flight. setValue must run on the
     * main thread, so the callbacks rely on SchedulerTransformer's delivery thread.
     */
    fun callFeatureSeries(){
        featuredSeriesListLiveData.value = Resource(Status.LOADING)
        val disposable = seriesRepository.callHomeConcentration()
            .compose(SchedulerTransformer())
            .customSubscribe({
                featuredSeriesListLiveData.value = Resource(Status.SUCCESS,it)
            },{ e: BaseException ->
                featuredSeriesListLiveData.value = Resource(Status.ERROR,e)
            })
        // The subscription is handed to BaseViewModel's collect.
        collect(disposable)
    }

    fun isLogged() = accountRepository.isLogged()
}
