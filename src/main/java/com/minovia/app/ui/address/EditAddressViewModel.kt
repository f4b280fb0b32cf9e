/*
 * Runs the address save and delete calls from AccountRepository and reports each one through its
 * own LiveData of Resource<Boolean>. Each call first publishes LOADING, then SUCCESS with the
 * returned data or ERROR with the exception. The subscription is handed to collect from
 * BaseViewModel.
 */
package com.minovia.app.ui.address

import androidx.lifecycle.MutableLiveData
import com.minovia.app.data.account.AccountRepository
import com.minovia.app.data.account.entity.AddAddressRequest
import com.minovia.app.extension.customSubscribe
import com.minovia.app.ui.common.BaseViewModel
import com.minovia.app.ui.common.Resource
import com.minovia.app.ui.common.SchedulerTransformer
import com.minovia.app.ui.common.Status
import javax.inject.Inject

class EditAddressViewModel @Inject constructor(
    private val accountRepository: AccountRepository
) : BaseViewModel() {

    /**
     * There is no setup work, because both requests start only when the activity calls them.
     */
    override fun init() {
    }

    /**
     * Carries the status of the latest save; the data holds the repository's Boolean result on
     * success.
     */
    val saveAddressLiveData: MutableLiveData<Resource<Boolean>> = MutableLiveData()

    val deleteAddressLiveData: MutableLiveData<Resource<Boolean>> = MutableLiveData()


    fun saveAddress(request: AddAddressRequest){
        // LOADING is set before the request starts so the progress dialog shows at once.
        saveAddressLiveData.value = Resource(Status.LOADING)
        collect(
            accountRepository.saveAddress(request).compose(SchedulerTransformer()).customSubscribe(
                { data ->
                    saveAddressLiveData.value = Resource(Status.SUCCESS, data)
                },
                { exception ->
                    saveAddressLiveData.value = Resource(Status.ERROR, exception = exception)
                }
            ))

    }
    /**
     * Deleting reports through deleteAddressLiveData. The activity treats both LiveData streams the
     * same way.
     */
    fun delete(id:Int) {
        // As in saveAddress, LOADING is published before the request, so the activity shows
        // progress immediately.
        deleteAddressLiveData.value = Resource(Status.LOADING)
        collect(
            accountRepository.deleteAddress(id).compose(SchedulerTransformer()).customSubscribe({ data ->
                deleteAddressLiveData.value = Resource(Status.SUCCESS, data)
            }, { exception ->
                deleteAddressLiveData.value = Resource(Status.ERROR, exception = exception)
            }))
    }
    
}
