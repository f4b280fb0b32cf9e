/*
 * Fetches the series that a coupon can still be used on and publishes them in seriesListLiveData.
 * The Resource goes from LOADING to either SUCCESS or ERROR. The request is set up the same way as
 * in the episode view model, and its subscription goes to collect.
 */
package com.minovia.app.ui.buycoupondialog

import androidx.lifecycle.MutableLiveData
import com.minovia.app.data.account.AccountRepository
import com.minovia.app.data.series.SeriesRepository
import com.minovia.app.data.series.entity.ChooseExchangeSeriesVM
import com.minovia.app.extension.customSubscribe
import com.minovia.app.ui.common.BaseViewModel
import com.minovia.app.ui.common.Resource
import com.minovia.app.ui.common.SchedulerTransformer
import com.minovia.app.ui.common.Status

class ChooseSeriesByCouponViewModel(private val accountRepository: AccountRepository,
                                    private val seriesRepository: SeriesRepository
) : BaseViewModel() {
    val seriesListLiveData = MutableLiveData<Resource<List<ChooseExchangeSeriesVM>>>()

    override fun init() {
    }

    fun getAllUnBuySeriesListLiveData(couponId: Int) {
        // Set synchronously before the request starts, so observers show loading before any result
        // can arrive.
        seriesListLiveData.value = Resource(Status.LOADING)
        collect(
            seriesRepository.callAllUnBuySeriesList(couponId)
                .compose(SchedulerTransformer())
                .customSubscribe(
                    {
                        seriesListLiveData.value = Resource(Status.SUCCESS, it)
                    },
                    {
                        // The error replaces any earlier list, so observers see no data after a
                        // failure.
                        seriesListLiveData.value = Resource(Status.ERROR, it)

                    }
                )
        )
    }
}
