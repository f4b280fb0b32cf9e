/*
 * Turns the chosen cart items into an order and starts payment. createOrder sends the SKU
 * quantities, address, pay type, remark and cart ids to the repository. On success it broadcasts a
 * cart-count refresh and routes the returned pay body to the Alipay SDK when payType is 1, or to
 * the WeChat SDK for any other value. Alipay outcomes are written back into createOrderLiveData,
 * while the WeChat branch only sends the request from here. cartList, addressId and remark must be
 * set before createOrder is called.
 */
package com.minovia.app.ui.account.order

import android.app.Activity
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.alipay.sdk.app.PayTask
import com.jeremyliao.liveeventbus.LiveEventBus
import com.minovia.app.data.account.AccountRepository
import com.minovia.app.data.account.entity.CreateOrderProductRequest
import com.minovia.app.data.series.SeriesRepository
import com.minovia.app.data.series.entity.CartSKUItemResponse
import com.minovia.app.data.series.entity.PayBodyResponse
import com.minovia.app.extension.customSubscribe
import com.minovia.app.ui.common.BadHttpException
import com.minovia.app.ui.common.BaseViewModel
import com.minovia.app.ui.common.PayResult
import com.minovia.app.ui.common.Resource
import com.minovia.app.ui.common.SchedulerTransformer
import com.minovia.app.ui.common.Status
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class ChooseShoppingPayViewModel(
    private val accountRepository: AccountRepository,
    private val seriesRepository: SeriesRepository
) : BaseViewModel() {


    override fun init() {

    }

    var cartList: List<CartSKUItemResponse> = ArrayList()
    var addressId = 0
    var remark = ""
    val createOrderLiveData = MutableLiveData<Resource<Boolean>>()

    fun createOrder(activity: Activity, payType: Int) {
        createOrderLiveData.value = Resource(Status.LOADING)
        // Each cart item becomes one product line of num and skuId; an empty cart sends empty
        // product and cart-id lists.
        val products = cartList.map {
            CreateOrderProductRequest.CreateOrderProduct(it.num, it.skuId)
        }
        val cartIds = cartList.map { it.id }
        val createSingle =
            seriesRepository.createOrderProduct(products, addressId, payType, remark, cartIds).compose(SchedulerTransformer())
        collect(
            createSingle.customSubscribe({
                // The refresh is posted as soon as the order exists, before payment starts or
                // finishes.
                LiveEventBus.get<Boolean>("refresh_cart_count").post(true)
                if (it != null) {
                    // Only 1 selects Alipay; every other value, including 0, goes to WeChat.
                    if(payType ==  1) {
                        aliPaySDK(activity, it)
                    }else {
                        wxPaySDK(activity, it)
                    }
                } else {
                    createOrderLiveData.value = Resource(Status.ERROR, BadHttpException(0, "pay error null"))
                }

            }, { createOrderLiveData.value = Resource(Status.ERROR, it)})
        )
    }


    private fun aliPaySDK(activity: Activity, payBodyResponse: PayBodyResponse) {
        // payV2 blocks, so the chain runs it on the io scheduler and returns to the main thread
        // before touching LiveData; the empty string only seeds the Single.
        val aliPaySingle = Single.just("").subscribeOn(Schedulers.io()).map { PayTask(activity).payV2(payBodyResponse.body, true) }
            .observeOn(AndroidSchedulers.mainThread())
        collect(
            aliPaySingle.customSubscribe({
                val payResult = PayResult(it)
                val resultInfo = payResult.result

                val resultStatus = payResult.resultStatus
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    createOrderLiveData.value = Resource(Status.SUCCESS, true)

                } else {
                    // The error message joins result and memo with "==", so a result of "x" and a
                    // memo of "y" give "x==y".
                    createOrderLiveData.value = Resource(Status.ERROR, BadHttpException(0, "${resultInfo}==${payResult.memo}"))

                }
            }, { createOrderLiveData.value = Resource(Status.ERROR, it) })
        )
    }


    private fun wxPaySDK(activity: Activity,payBodyResponse: PayBodyResponse){
        // JSONObject throws if body is not JSON, and getString throws if any key below is missing;
        // neither is caught in this method.
        val json = JSONObject(payBodyResponse.body)
        val appId = "WX_APP_ID_PLACEHOLDER"
        val api: IWXAPI = WXAPIFactory.createWXAPI(activity, appId)
        val req      = PayReq()
        // Each PayReq field is copied from the matching key of the server's pay body.
        req.appId          = json.getString("appid")
        req.partnerId      = json.getString("partnerid")
        req.prepayId         = json.getString("prepayid")
        req.nonceStr         = json.getString("noncestr")
        req.timeStamp         = json.getString("timestamp")
        req.sign          = json.getString("sign")
        req.packageValue   =json.getString("package")
        // sendReq hands the request to the WeChat app, and nothing in this class updates
        // createOrderLiveData afterwards.
        api.sendReq(req)
    }

}
