/*
 * Loads every address from SeriesRepository and publishes the request's progress as Resource
 * values in one LiveData. callAllAddress first sets LOADING and then replaces it with SUCCESS
 * carrying the list, or ERROR carrying the exception.
 */
package com.minovia.app.ui.address

import androidx.lifecycle.MutableLiveData
import com.minovia.app.data.account.AccountRepository
import com.minovia.app.data.series.SeriesRepository
import com.minovia.app.data.series.entity.AddressResponse
import com.minovia.app.extension.customSubscribe
import com.minovia.app.ui.common.BaseViewModel
import com.minovia.app.ui.common.Resource
import com.minovia.app.ui.common.SchedulerTransformer
import com.minovia.app.ui.common.Status

class AllAddressViewModel(
    private val accountRepository: AccountRepository,
    private val seriesRepository: SeriesRepository
) : BaseViewModel() {

    /**
     * Left empty, so creating this model starts no loading by itself.
     */
    override fun init() {

    }

    val allAddressListLiveData = MutableLiveData<Resource<List<AddressResponse>>>()

    fun callAllAddress() {
        allAddressListLiveData.value = Resource(Status.LOADING)
        // The subscription is passed to collect; its success and error handlers both write to
        // allAddressListLiveData.
        collect(
            seriesRepository.callAllAddress()
                .compose(SchedulerTransformer<List<AddressResponse>>())
                .customSubscribe({ allAddressResponse ->
                    allAddressListLiveData.value =
                        Resource(Status.SUCCESS, allAddressResponse)
                }, { e ->
                    allAddressListLiveData.value = Resource(Status.ERROR, e)
                })
        )
    }
}
