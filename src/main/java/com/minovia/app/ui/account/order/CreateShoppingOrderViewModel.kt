/*
 * Backs an order-creation screen. It keeps the cart entries and the chosen address, computes the
 * product subtotal locally, and fetches the address list (at init) and the shipping fee from the
 * series repository. Each request first posts a LOADING Resource, then runs with
 * SchedulerTransformer applied, and posts SUCCESS or ERROR to its own LiveData. Every subscription
 * is passed to collect from BaseViewModel.
 */
package com.minovia.app.ui.account.order

import androidx.lifecycle.MutableLiveData

import com.minovia.app.data.account.AccountRepository
import com.minovia.app.data.series.SeriesRepository
import com.minovia.app.data.series.entity.AddressResponse
import com.minovia.app.data.series.entity.CartSKUItemResponse
import com.minovia.app.extension.customSubscribe
import com.minovia.app.ui.common.BaseViewModel
import com.minovia.app.ui.common.Resource
import com.minovia.app.ui.common.SchedulerTransformer
import com.minovia.app.ui.common.Status

class CreateShoppingOrderViewModel(
    private val accountRepository: AccountRepository,
    private val seriesRepository: SeriesRepository,
) : BaseViewModel() {

    /**
     * getProductTotalAmount reads this list on each call, so any change to it shows up in the next
     * total.
     */
    var cartList: MutableList<CartSKUItemResponse> = ArrayList()

    var shippingAmountLiveData: MutableLiveData<Resource<Double>> =
        MutableLiveData<Resource<Double>>()

    /**
     * The address list starts loading as soon as the view model is initialised.
     */
    override fun init() {
        callAllAddress()
    }

    val allAddressListLiveData: MutableLiveData<Resource<MutableList<AddressResponse>>> =
        MutableLiveData<Resource<MutableList<AddressResponse>>>()

    /**
     * This class never assigns it, so it stays null until a caller sets it.
     */
    var addressResponse: AddressResponse? = null

    val createOrderLiveData: MutableLiveData<Resource<Boolean>> =
        MutableLiveData<Resource<Boolean>>()

    /**
     * For example, entries priced 10.0 × 2 and 5.5 × 1 give 20.0 + 5.5 = 25.5.
     */
    fun getProductTotalAmount(): Double {
        // Adds price × num per cart entry; an entry with no skuResponseDto adds 0, and an empty cart
        // gives 0.0.
        return cartList.map { (it.skuResponseDto?.price ?: 0.0) * it.num }.sum()
    }

    fun requestShipping(province: String, productIds: List<Int>) {

        // LOADING is set synchronously before the request, and the later SUCCESS or ERROR value
        // replaces it.
        shippingAmountLiveData.value = Resource(Status.LOADING)

        // A null fee from the repository is posted as 0.0, so a SUCCESS result never carries a
        // null amount.
        collect(
            seriesRepository.requestShipping(province, productIds)
                .compose(SchedulerTransformer())
                .customSubscribe(
                    onSuccess = {
                        shippingAmountLiveData.value = Resource(Status.SUCCESS, it ?: 0.0)
                    },
                    onError = {
                        shippingAmountLiveData.value = Resource(Status.ERROR, it)
                    }
                )
        )
    }


    private fun callAllAddress() {

        allAddressListLiveData.value = Resource(Status.LOADING)

        // The returned addresses are turned into a mutable list before posting, and on failure the
        // error value is posted with ERROR.
        collect(
            seriesRepository.callAllAddress()
                .compose(SchedulerTransformer())
                .customSubscribe(
                    onSuccess = {
                        allAddressListLiveData.value = Resource(Status.SUCCESS, it.toMutableList())
                    },
                    onError = {
                        allAddressListLiveData.value = Resource(Status.ERROR, it)
                    }
                )
        )
    }
}
