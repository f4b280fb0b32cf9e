/*
 * Loads the user's coupons, exchanges a coupon for a series or episode, and requests a share
 * result for a coupon. Each action posts its progress as a Resource on its own LiveData. Each call
 * first posts LOADING, then runs a repository request through SchedulerTransformer and
 * customSubscribe, and passes the subscription to collect. The coupon list is filtered by
 * exchangeType, status and value, which callers must set before calling getCouponList. Coupons
 * that match on all compared fields are merged into one entry whose idsss holds all their ids.
 */
package com.minovia.app.ui.account.ticket

import androidx.lifecycle.MutableLiveData
import com.minovia.app.data.account.AccountRepository
import com.minovia.app.data.account.entity.CouponListResponseItem
import com.minovia.app.data.series.SeriesRepository
import com.minovia.app.data.series.entity.ExchangeCouponSuccessResponse
import com.minovia.app.extension.customSubscribe
import com.minovia.app.ui.common.BaseViewModel
import com.minovia.app.ui.common.Resource
import com.minovia.app.ui.common.SchedulerTransformer
import com.minovia.app.ui.common.Status

class ViewingTicketViewModel(
    private val accountRepository: AccountRepository,
    private val seriesRepository: SeriesRepository
) : BaseViewModel() {

    val couponListLiveData = MutableLiveData<Resource<List<CouponListResponseItem>>>()
    val exChangeCouponLiveData = MutableLiveData<Resource<ExchangeCouponSuccessResponse>>()
    val shareCouponLiveData = MutableLiveData<Resource<String>>()

    //兑换券类型
    var exchangeType: Int? = null

    //券状态
    var status: Int = 0

    //券价值
    var value: Int? = null

    /**
     * The filter fields are read when the request is built, so changing them afterwards has no
     * effect until the next call.
     */
    fun getCouponList() {
        couponListLiveData.value = Resource(Status.LOADING)
        collect(accountRepository.getCouponList(
            exchangeType,
            status,
            value
        ).compose(SchedulerTransformer())
            .customSubscribe(onSuccess = {
                //去重
                val list = ArrayList<CouponListResponseItem>()
                it.onEach { item ->
                    val exItem = list.firstOrNull { listed ->
                        item.value == listed.value && item.status == listed.status &&
                                item.fromType == listed.fromType && item.exchangeType == listed.exchangeType
                                && item.usedEpisodeId == listed.usedEpisodeId
                    }
                    // Each item is compared with every entry already kept, so the merge takes
                    // quadratic time. For example, coupons 7 and 9 with equal value, status,
                    // fromType, exchangeType and usedEpisodeId become one entry whose idsss is [7,
                    // 9].
                    if (exItem == null) {
                        // An idsss already present on the item is kept unchanged and is not
                        // replaced by its own id.
                        if (item.idsss == null) {
                            item.idsss = arrayListOf(item.id)
                        }
                        list.add(item)
                    } else {
                        // plus returns a new list with the id appended, which replaces the entry's
                        // list. Every kept entry already has a non-null idsss.
                        exItem.idsss = exItem.idsss?.plus(item.id)
                    }
                }
                couponListLiveData.value = Resource(Status.SUCCESS, list)
            }, onError = {
                couponListLiveData.value = Resource(Status.ERROR, it)
            })
        )
    }

    fun exchangeCoupon(seriesId: Int, couponId: Int, exchangeType: Int, episodeId: Int?) {
        exChangeCouponLiveData.value = Resource(Status.LOADING)
        // The seriesId argument is copied onto the response before it is posted. A null response
        // skips that copy and is posted as SUCCESS with null data.
        collect(
            seriesRepository.callExchangeCoupon(
                couponId = couponId,
                exchangeType = exchangeType,
                episodeId = episodeId,
                seriesId = seriesId
            )
                .compose(SchedulerTransformer())
                .customSubscribe(onSuccess = {
                    it?.seriesId = seriesId
                    exChangeCouponLiveData.value = Resource(Status.SUCCESS, it)
                }, onError = {
                    exChangeCouponLiveData.value = Resource(Status.ERROR, it)
                })
        )
    }

    /**
     * On success the String from the share request is posted unchanged.
     */
    fun shareCoupon(couponId: Int) {
        shareCouponLiveData.value = Resource(Status.LOADING)
        collect(
            seriesRepository.shareCoupon(couponId = couponId)
                .compose(SchedulerTransformer())
                .customSubscribe(onSuccess = {
                    shareCouponLiveData.value = Resource(Status.SUCCESS, it)
                }, onError = {
                    shareCouponLiveData.value = Resource(Status.ERROR, it)
                })
        )
    }


    /**
     * Nothing runs here; all work starts from the three public calls.
     */
    override fun init() {
    }
}
