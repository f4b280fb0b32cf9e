/*
 * Loads the order list for the status held in orderStatus and runs cancel and confirm requests
 * against AccountRepository, publishing the results through LiveData. Each request goes through
 * SchedulerTransformer, and its disposable is handed to collect. Cancel and confirm both reload
 * the list when their request ends, whether it succeeded or failed, so orderListLiveData shows the
 * list fetched after the change. orderStatus must be set before getOrderList is called, because
 * the list call reads it only when the request is built.
 */
package com.minovia.app.ui.account.order

import androidx.lifecycle.MutableLiveData
import com.minovia.app.data.account.AccountRepository
import com.minovia.app.data.account.entity.OrderListContent
import com.minovia.app.data.account.entity.OrderListResponse
import com.minovia.app.extension.customSubscribe
import com.minovia.app.ui.common.BaseViewModel
import com.minovia.app.ui.common.Resource
import com.minovia.app.ui.common.SchedulerTransformer
import com.minovia.app.ui.common.Status

class OrderListViewModel(private val accountRepository: AccountRepository): BaseViewModel() {

    val orderCancelLiveData: MutableLiveData<Resource<Int>> = MutableLiveData()

    val orderListLiveData: MutableLiveData<List<OrderListContent>> = MutableLiveData()

    var payOrderId = 0

    /**
     * Read each time getOrderList runs, so a change takes effect only at the next load.
     */
    var orderStatus: Int? = null
    val confirmOrderLiveData: MutableLiveData<Int> = MutableLiveData()

    override fun init() {

    }

    fun getOrderList() {

        // A failed load is dropped, and orderListLiveData keeps its previous value.
        val disposable = accountRepository.getOrderList(orderStatus)
            .compose(SchedulerTransformer<OrderListResponse>())
            .customSubscribe(onSuccess = {
                orderListLiveData.value = it.content
            }, onError = {

            })
        collect(disposable)
    }

    fun cancelOrder(orderId: Int) {

        // LOADING is posted before the request starts; SUCCESS carrying the same orderId or ERROR
        // follows, then the list reloads.
        orderCancelLiveData.value = Resource(Status.LOADING)

        val disposable = accountRepository.cancelOrder(orderId)
            .compose(SchedulerTransformer())
            .customSubscribe(onSuccess = {

                orderCancelLiveData.value = Resource(Status.SUCCESS, orderId)
                getOrderList()
            }, onError = {
                orderCancelLiveData.value = Resource(Status.ERROR, it)
                getOrderList()
            })
        collect(disposable)
    }

    fun confirmOrder(orderId: Int) {
        // Unlike cancelOrder, this publishes no loading or error state: a failure shows only as
        // the reload.
        val disposable = accountRepository.confirmOrder(orderId)
            .compose(SchedulerTransformer())
            .subscribe({
                confirmOrderLiveData.value = orderId
                getOrderList()
            }, {
                getOrderList()
            })
        collect(disposable)
    }
}
