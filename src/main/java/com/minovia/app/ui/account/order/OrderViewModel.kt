/*
 * Fetches one order's detail from AccountRepository and publishes it as a LogisticsResponse
 * through orderInfoLiveData. init does nothing, so getLogistics has to be called with the order
 * id. A failed request is dropped, and the last value stays in place.
 */
package com.minovia.app.ui.account.order

import androidx.lifecycle.MutableLiveData
import com.minovia.app.data.account.AccountRepository
import com.minovia.app.data.account.entity.LogisticsResponse
import com.minovia.app.ui.common.BaseViewModel
import com.minovia.app.ui.common.SchedulerTransformer

class OrderViewModel(private val accountRepository: AccountRepository): BaseViewModel() {

    val orderInfoLiveData: MutableLiveData<LogisticsResponse> = MutableLiveData()

    override fun init() {
    }

    fun getLogistics(orderId: Int) {

        val disposable = accountRepository.getOrderDetail(orderId)
            .compose(SchedulerTransformer())
            .subscribe({
                orderInfoLiveData.value = it
            }, {

            })
        collect(disposable)
    }
}
