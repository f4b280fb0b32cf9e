/*
 * Loads one product's detail and then, when the detail arrives, the recommended series for that
 * product's series id. It also adds SKUs to the cart, submits an advance booking and keeps a cart
 * count. Each request sets its LiveData to LOADING first, then to SUCCESS or ERROR, and every
 * subscription is handed to collect. The detail from the last successful load is cached in
 * productInfo, and formatSKUResponseToCartSKUItemResponseList reads it. Until getProductDetail
 * succeeds, that builder fills in fallback values.
 */
package com.minovia.app.ui.around

import androidx.lifecycle.MutableLiveData

import com.jeremyliao.liveeventbus.LiveEventBus
import com.minovia.app.data.account.AccountRepository
import com.minovia.app.data.series.SeriesRepository
import com.minovia.app.data.series.entity.CartSKUItemResponse
import com.minovia.app.data.series.entity.ProductDetailResponse
import com.minovia.app.data.series.entity.SKUResponse
import com.minovia.app.data.series.entity.SeriesResponse
import com.minovia.app.extension.customSubscribe
import com.minovia.app.ui.common.BaseViewModel
import com.minovia.app.ui.common.Resource
import com.minovia.app.ui.common.SchedulerTransformer
import com.minovia.app.ui.common.Status

class AroundDetailViewModel constructor(
    private val accountRepository: AccountRepository,
    private val seriesRepository: SeriesRepository
) : BaseViewModel() {

    override fun init() {
        // The cart count is fetched as part of init, so it does not wait for a product to load.
        refreshCartCount()
    }

    fun refreshCartCount() {
        val disposable = seriesRepository.getCartCount()
            .compose(SchedulerTransformer())
            .subscribe({
                // Only successful responses reach this line. A failure leaves the previous count,
                // or no value at all, in place for observers.
                cartCountLiveData.value = it
            }, {
                // errors are ignored
            })
        collect(disposable)
    }

    val productInfoLiveData = MutableLiveData<Resource<ProductDetailResponse?>>()
    /**
     * This is set only on a successful detail load. It is null before that, and a later failed
     * load leaves the last good value in place.
     */
    private var productInfo: ProductDetailResponse? = null
    val addToCartLiveData = MutableLiveData<Resource<String>>()
    val preProductLiveData = MutableLiveData<Resource<Boolean>>()
    val recommendSeriesLiveData = MutableLiveData<Resource<List<SeriesResponse>>>()
    val cartCountLiveData = MutableLiveData<Int>()

    fun getProductDetail(productId: Int) {
        // LOADING is set synchronously before the request starts, so observers always see it
        // before the result.
        productInfoLiveData.value = Resource(Status.LOADING)
        seriesRepository.getProductDetail(productId)
            .compose(
                SchedulerTransformer()
            )
            .customSubscribe({
                productInfoLiveData.value = Resource(Status.SUCCESS, it)
                // The value is cached after SUCCESS is set. An observer that runs during that
                // setValue still reads the earlier productInfo.
                productInfo = it
                // A null body still counts as SUCCESS with null data, but it triggers no
                // recommendation request.
                it?.let { response -> getRecommendSeries(response.seriesId) }
            }, {
                productInfoLiveData.value = Resource(Status.ERROR, it)
            }).apply(::collect)
    }

    fun addToCart(skuId: Int, num: Int) {
        addToCartLiveData.value = Resource(Status.LOADING)
        seriesRepository.addToCart(skuId, num)
            .compose(
                SchedulerTransformer()
            )
            .customSubscribe({
                // True is posted on the "refresh_cart_count" key only after the add succeeds, and
                // before addToCartLiveData changes.
                LiveEventBus.get<Boolean>("refresh_cart_count").post(true)
                addToCartLiveData.value = Resource(Status.SUCCESS, it)
            }, {
                addToCartLiveData.value = Resource(Status.ERROR, it)
            }).apply(::collect)
    }

    /**
     * It is called only from the success path of getProductDetail, with the series id of the
     * loaded product.
     */
    private fun getRecommendSeries(id: Int) {
        recommendSeriesLiveData.value = Resource(Status.LOADING)
        seriesRepository.getRecommendSeries(id)
            .compose(
                SchedulerTransformer()
            )
            .customSubscribe({
                recommendSeriesLiveData.value = Resource(Status.SUCCESS, it)
            }, {
                recommendSeriesLiveData.value = Resource(Status.ERROR, it)
            }).apply(::collect)
    }

    /**
     * Wraps one SKU as a single cart entry. item.id fills three id slots. Before the detail loads,
     * the product name and cover fall back to "", the product id string becomes "null", and the last id
     * falls back to item.id.
     */
    fun formatSKUResponseToCartSKUItemResponseList(item: SKUResponse): List<CartSKUItemResponse> {
        // The result always has exactly one element. A null price stays null, and any other price
        // is converted to Double.
        return listOf(
            CartSKUItemResponse(
                item.id,
                item.saleNum,
                item.id,
                CartSKUItemResponse.CartSKUResponse(
                    item.id,
                    item.name,
                    item.price?.toDouble(),
                    item.stockNum,
                    CartSKUItemResponse.ProductInfoResponse(
                        productInfo?.id.toString(),
                        productInfo?.cover ?: "",
                        productInfo?.name ?: ""
                    ),
                    productInfo?.id ?: item.id
                )
            )
        )
    }

    /**
     * The three arguments go straight to accountRepository.goAdvance without any checks.
     */
    fun goAdvance(name: String, id: Int, telephone: String) {
        preProductLiveData.value = Resource(Status.LOADING)
        accountRepository.goAdvance(name, id, telephone)
            .compose(
                SchedulerTransformer()
            )
            .customSubscribe({
                // The response value is discarded, so a success is always reported as true.
                preProductLiveData.value = Resource(Status.SUCCESS, true)
            }, {
                preProductLiveData.value = Resource(Status.ERROR, it)
            }).apply(::collect)
    }

}
