/*
 * Exchanges a code through the series repository and reports progress in exchangeCodeLiveData as a
 * Resource. Each call first posts LOADING, then SUCCESS with the Boolean result or ERROR with the
 * failure, after SchedulerTransformer sets the threads.
 */
package com.minovia.app.ui.exchangecode

import androidx.lifecycle.MutableLiveData

import com.minovia.app.data.account.AccountRepository
import com.minovia.app.data.series.SeriesRepository
import com.minovia.app.extension.customSubscribe
import com.minovia.app.ui.common.BaseViewModel
import com.minovia.app.ui.common.Resource
import com.minovia.app.ui.common.SchedulerTransformer
import com.minovia.app.ui.common.Status

class ExchangeCodeViewModel(private val accountRepository: AccountRepository, private val seriesRepository: SeriesRepository) :
    BaseViewModel() {
    override fun init() {
    }

    val exchangeCodeLiveData: MutableLiveData<Resource<Boolean>> = MutableLiveData()

    fun exchangeCode(code: String) {
        exchangeCodeLiveData.value = Resource(Status.LOADING)
        // The subscription is handed to collect from BaseViewModel, so each call adds one more.
        collect(seriesRepository.exchangeCode(code)
            .compose(SchedulerTransformer())
            .customSubscribe({
                exchangeCodeLiveData.value = Resource(Status.SUCCESS, it)
            }, {
                exchangeCodeLiveData.value = Resource(Status.ERROR, it)
            })
        )
    }


}
