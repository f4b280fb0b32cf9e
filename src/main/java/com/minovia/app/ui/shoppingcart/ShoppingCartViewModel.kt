/*
 * Loads, updates and deletes shopping cart entries through the series repository. Each operation
 * puts LOADING, then SUCCESS or ERROR, on its own LiveData. Every call goes through
 * SchedulerTransformer and is handed to collect. init fetches the cart immediately. Updating a
 * quantity or deleting entries does not reload the list here.
 */
package com.minovia.app.ui.shoppingcart

import androidx.lifecycle.MutableLiveData

import com.jeremyliao.liveeventbus.LiveEventBus
import com.minovia.app.data.series.SeriesRepository
import com.minovia.app.data.series.entity.CartSKUItemResponse
import com.minovia.app.extension.customSubscribe
import com.minovia.app.ui.common.BaseViewModel
import com.minovia.app.ui.common.Resource
import com.minovia.app.ui.common.SchedulerTransformer
import com.minovia.app.ui.common.Status

class ShoppingCartViewModel(private val seriesRepository: SeriesRepository) : BaseViewModel() {

    val getCartListLiveData: MutableLiveData<Resource<List<CartSKUItemResponse>>> =
        MutableLiveData<Resource<List<CartSKUItemResponse>>>()
    val delCartListLiveData: MutableLiveData<Resource<Boolean>> =
        MutableLiveData<Resource<Boolean>>()
    val updateCartListLiveData: MutableLiveData<Resource<Boolean>> =
        MutableLiveData<Resource<Boolean>>()

    override fun init() {
        getCartList()
    }

    fun getCartList() {
        getCartListLiveData.value = Resource(Status.LOADING)
        collect(
            seriesRepository.getCart().compose(SchedulerTransformer())
                .customSubscribe({
                    // Publishes a fresh mutable copy of the returned list, not the repository's
                    // own instance.
                    getCartListLiveData.value = Resource(Status.SUCCESS, it.toMutableList())
                }, {
                    getCartListLiveData.value = Resource(Status.ERROR, exception = it)
                })
        )
    }

    /**
     * Sends the new quantity for one SKU; the success value is the repository's Boolean result.
     */
    fun updateNum(num: Int, skuId: Int) {
        updateCartListLiveData.value = Resource(Status.LOADING)
        collect(
            seriesRepository.updateCart(num, skuId).compose(SchedulerTransformer())
                .customSubscribe({
                    updateCartListLiveData.value = Resource(Status.SUCCESS, item = it)
                }, {
                    updateCartListLiveData.value = Resource(Status.ERROR, exception = it)
                })
        )
    }

    /**
     * The ids are sent as given. Only a successful delete posts true on the "refresh_cart_count"
     * LiveEventBus channel, so any observers of that key can refresh the cart count.
     */
    fun delCart(ids: List<Int>) {
        delCartListLiveData.value = Resource(Status.LOADING)
        collect(
            seriesRepository.delCart(ids).compose(SchedulerTransformer())
                .customSubscribe({
                    delCartListLiveData.value = Resource(Status.SUCCESS, item = it)
                    LiveEventBus.get<Boolean>("refresh_cart_count").post(true)
                }, {
                    delCartListLiveData.value = Resource(Status.ERROR, exception = it)
                })
        )
    }
}
