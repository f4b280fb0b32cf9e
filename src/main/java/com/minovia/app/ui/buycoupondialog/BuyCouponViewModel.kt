/*
 * Runs the purchase of a coupon through Alipay or WeChat Pay and loads the coupons offered for a
 * video, publishing each stage as a Resource on LiveData. payOrder and createOrderCoupon ask
 * SeriesRepository for a PayBodyResponse. A payType of 1 sends its body to Alipay's PayTask, and
 * any other value parses it into a WeChat PayReq. buyCouponLiveData starts at LOADING and ends at
 * SUCCESS only when Alipay reports status 9000; other outcomes end at ERROR. Every subscription is
 * passed to BaseViewModel's collect.
 */
package com.minovia.app.ui.buycoupondialog

import android.app.Activity
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.alipay.sdk.app.PayTask
import com.minovia.app.data.account.AccountRepository
import com.minovia.app.data.series.SeriesRepository
import com.minovia.app.data.series.entity.BuyCouponResponse
import com.minovia.app.data.series.entity.PayBodyResponse
import com.minovia.app.extension.customSubscribe
import com.minovia.app.ui.common.BadHttpException
import com.minovia.app.ui.common.BaseException
import com.minovia.app.ui.common.BaseViewModel
import com.minovia.app.ui.common.PayResult
import com.minovia.app.ui.common.Resource
import com.minovia.app.ui.common.SchedulerTransformer
import com.minovia.app.ui.common.Status
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class BuyCouponViewModel constructor(private val accountRepository: AccountRepository, private val seriesRepository: SeriesRepository) : BaseViewModel() {


    /**
     * Shared by payOrder, createOrderCoupon and the Alipay result, so whichever flow ran last
     * determines the value it holds.
     */
    val buyCouponLiveData = MutableLiveData<Resource<Boolean>>()

    /**
     * Must be set before callCouponsByVideo is called; while it is null, that call does nothing
     * and does not even post LOADING.
     */
    var videoId: Int? = null
    val couponListLiveData = MutableLiveData<Resource<List<BuyCouponResponse>>>()
    override fun init() {}

    /**
     * Pays for an order that already exists, identified by orderNo, whereas createOrderCoupon
     * creates the order from a couponId and pays for it in a single request.
     */
    fun payOrder(activity: Activity, orderNo: String, payType: Int) {
        buyCouponLiveData.value = Resource(Status.LOADING)
        val single = seriesRepository
                .payOrder(orderNo, payType)
                .compose(SchedulerTransformer())
        collect(single.customSubscribe(onSuccess = { response ->
            if (response != null) {
                // Only a payType of 1 selects Alipay; every other value, including unknown ones,
                // goes to WeChat Pay.
                if (payType == 1) {
                    aliPaySDK(activity, response)
                } else {
                    wxPaySDK(activity, response)
                }
            } else {
                // A successful reply with no body is reported as an ERROR that carries a
                // BadHttpException with code 0.
                buyCouponLiveData.value = Resource(Status.ERROR, BadHttpException(0, "pay error null"))
            }

        }, onError = { error ->
            buyCouponLiveData.value = Resource(Status.ERROR, error)
        }))
    }

    /**
     * 支付购买优惠卷
     */
    fun createOrderCoupon(activity: Activity, couponId: Int, payType: Int) {
        buyCouponLiveData.value = Resource(Status.LOADING)
        val single = seriesRepository
                .createOrderCoupon(couponId, payType)
                .compose(SchedulerTransformer())
        collect(single.customSubscribe(onSuccess = { response ->
            if (response != null) {
                if (payType == 1) {
                    aliPaySDK(activity, response)
                } else {
                    wxPaySDK(activity, response)
                }
            } else {
                buyCouponLiveData.value = Resource(Status.ERROR, BadHttpException(0, "pay error null"))

            }
        }, onError = { error ->
            buyCouponLiveData.value = Resource(Status.ERROR, error)
        }))
    }


    private fun wxPaySDK(activity: Activity, payBodyResponse: PayBodyResponse) {
        // The body must be a JSON object that holds all seven keys read below; org.json's
        // getString throws JSONException when any of them is missing.
        val jsonObject = JSONObject(payBodyResponse.body)
        val api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID")
        val request = PayReq()
        request.appId = jsonObject.getString("appid")
        request.partnerId = jsonObject.getString("partnerid")
        request.prepayId = jsonObject.getString("prepayid")
        request.nonceStr = jsonObject.getString("noncestr")
        request.timeStamp = jsonObject.getString("timestamp")
        request.sign = jsonObject.getString("sign")
        request.packageValue = jsonObject.getString("package")
        // sendReq only launches the WeChat payment and returns no outcome to this code, so on this
        // path buyCouponLiveData stays at LOADING.
        api.sendReq(request)
    }

    private fun aliPaySDK(activity: Activity, payBodyResponse: PayBodyResponse) {
        // The empty Single only starts the chain. payV2 blocks while the Alipay flow is open, so
        // it runs on an io thread, and the result is observed on the main thread so that
        // LiveData.value can be set.
        val single = Single.just("")
                .subscribeOn(Schedulers.io())
                .map { PayTask(activity).payV2(payBodyResponse.body, true) }
                .observeOn(AndroidSchedulers.mainThread())
        collect(single.customSubscribe(onSuccess = { result ->
            val payResult = PayResult(result)
            val resultInfo = payResult.result
            val resultStatus = payResult.resultStatus
            val memo = payResult.memo
            if (TextUtils.equals(resultStatus, "9000")) {
                // Only a resultStatus of "9000" leads to SUCCESS; TextUtils.equals compares
                // without throwing, so a null status also falls through to ERROR.
                buyCouponLiveData.value = Resource(Status.SUCCESS, true)

            } else {
                // The message joins result and memo with "==". For example, a result "x" and a
                // memo "y" give "x==y".
                buyCouponLiveData.value = Resource(Status.ERROR, BadHttpException(0, "$resultInfo==$memo"))
            }
        }, onError = { error ->
            buyCouponLiveData.value = Resource(Status.ERROR, error)
        }))

    }


    /**
     * 拉取优惠卷列表
     */
    fun callCouponsByVideo() {
        // The videoId inside the lambda is the non-null value captured at call time, so a later
        // change to the field does not affect this request.
        videoId?.let { videoId ->
            couponListLiveData.value = Resource(Status.LOADING)
            val single = seriesRepository.callCouponsByVideo(videoId)
                    .compose(SchedulerTransformer())
            collect(single.customSubscribe(onSuccess = { response ->
                couponListLiveData.value = Resource(Status.SUCCESS, response)
            }, onError = { error ->
                couponListLiveData.value = Resource(Status.ERROR, error)
            }))
        }
    }

}
