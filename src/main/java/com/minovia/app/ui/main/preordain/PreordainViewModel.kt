/*
 * Keeps the product list and the cart count as LiveData filled from repository streams. refresh
 * resets the page to 0 and loadMore steps it up, and both fetch through getProductList with the
 * current saleType.
 */
package com.minovia.app.ui.main.preordain

import androidx.lifecycle.MutableLiveData

import com.minovia.app.data.account.AccountRepository
import com.minovia.app.data.series.SeriesRepository
import com.minovia.app.data.series.entity.Content
import com.minovia.app.ui.common.BaseViewModel
import com.minovia.app.ui.common.SchedulerTransformer

class PreordainViewModel(
    private val accountRepository: AccountRepository,
    private val seriesRepository: SeriesRepository
) : BaseViewModel() {

    /**
     * The page index starts at 0. For example, refresh gives 0, two loadMore calls give 2, and a
     * failed load at 2 goes back to 1.
     */
    private var page = 0
    val productLiveData = MutableLiveData<List<Content?>?>()

    // 购物车数量
    val cartCountLiveData = MutableLiveData<Int>()

    /**
     * Sent with every product request, so setting it and then calling refresh reloads with the new
     * type.
     */
    var saleType = 1

    override fun init() {
        refresh()
        refreshCartCount()
    }

    fun isLogged(): Boolean {
        return accountRepository.isLogged()
    }

    fun refresh() {
        page = 0
        getProductList()
    }

    fun loadMore() {
        ++page
        getProductList()
    }

    fun refreshCartCount() {
        collect(seriesRepository.getCartCount()
            .compose(SchedulerTransformer())
            .subscribe({
                // A failure is ignored, so the badge keeps its last count.
                cartCountLiveData.value = it
            }, {
            }))
    }

    private fun getProductList() {
        collect(accountRepository.getProductList(page, saleType = saleType)
            .compose(SchedulerTransformer())
            .subscribe({
                // Each success replaces the value with only this page's content; joining pages is
                // left to the observer.
                productLiveData.value = it.content
            }, {
                // A failed page is asked for again by the next load-more; the empty list finishes
                // the indicator and keeps the items shown.
                if (page > 0) page--
                productLiveData.value = listOf()
            }))

    }

}
