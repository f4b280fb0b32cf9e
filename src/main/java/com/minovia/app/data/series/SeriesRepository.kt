/*
 * Wraps SeriesApi calls in RxJava Singles and unwraps the server's response envelope. When
 * isSuccess holds, a method emits the payload, sometimes defaulted, filtered or converted to view
 * models. Otherwise it throws BadHttpException with the response's code and message, which RxJava
 * delivers as the Single's error. Purchases take two requests in order: createOrderCoupon or
 * createOrderProduct creates an order, then flatMap hands its orderNo to payOrder, which requests
 * an Alipay or WeChat payment body. Methods keep no state between calls; the only shared value is
 * commentPageSize in the companion object.
 */
package com.minovia.app.data.series

import com.minovia.app.data.account.entity.AddCommentRequest
import com.minovia.app.data.account.entity.AddReplyRequest
import com.minovia.app.data.account.entity.CreateOrderCouponRequest
import com.minovia.app.data.account.entity.CreateOrderProductRequest
import com.minovia.app.data.account.entity.ExchangeCodeRequest
import com.minovia.app.data.account.entity.ExchangeCouponRequest
import com.minovia.app.data.account.entity.PayBodyRequest
import com.minovia.app.data.common.SharedPrefs
import com.minovia.app.data.series.entity.AddressResponse
import com.minovia.app.data.series.entity.BuyCouponResponse
import com.minovia.app.data.series.entity.CartSKUItemResponse
import com.minovia.app.data.series.entity.ChooseExchangeSeriesVM
import com.minovia.app.data.series.entity.CommentParentResponse
import com.minovia.app.data.series.entity.CommentReplyResponse
import com.minovia.app.data.series.entity.CommentResponse
import com.minovia.app.data.series.entity.DanmuResponse
import com.minovia.app.data.series.entity.ExchangeCouponSuccessResponse
import com.minovia.app.data.series.entity.HomeConcentrationResponse
import com.minovia.app.data.series.entity.MatchEpdioesCouponResponse
import com.minovia.app.data.series.entity.PayBodyResponse
import com.minovia.app.data.series.entity.ProductDetailResponse
import com.minovia.app.data.series.entity.SeriesBannerResponse
import com.minovia.app.data.series.entity.SeriesDanmuRequest
import com.minovia.app.data.series.entity.SeriesEpisodesResponse
import com.minovia.app.data.series.entity.SeriesHighVideoVM
import com.minovia.app.data.series.entity.SeriesInfoResponse
import com.minovia.app.data.series.entity.SeriesRateRequest
import com.minovia.app.data.series.entity.SeriesResponse
import com.minovia.app.data.series.entity.SeriesTabResponse
import com.minovia.app.data.series.entity.SeriesVideoRecordRequest
import com.minovia.app.data.series.entity.UpdateCartNumRequest
import com.minovia.app.data.series.entity.VideoSecretResponse
import com.minovia.app.ui.common.BadHttpException
import io.reactivex.Single
import javax.inject.Inject

/**
 * Built by dependency injection. Every public method returns a cold Single, so no request is sent
 * until a caller subscribes.
 */
class SeriesRepository @Inject constructor(private val seriesApi: SeriesApi, private val sharedPrefs: SharedPrefs) {

    /**
     * A null cart payload on success becomes an empty list, so subscribers never receive null
     * here.
     */
    fun getCart(): Single<List<CartSKUItemResponse>> {
        return seriesApi.getCart().map { response ->
            if (response.isSuccess) {
                response.data ?: emptyList()
            } else {
                throw BadHttpException(response.code, response.message)
            }
        }
    }

    /**
     * The count is the size of the returned list, not a number read from the response. For
     * example, three items give 3, and a null list gives 0.
     */
    fun getCartCount(): Single<Int> {
        return seriesApi.getCartCount().map { response ->
            if (response.isSuccess) {
                response.data?.size ?: 0
            } else {
                throw BadHttpException(response.code, response.message)
            }
        }
    }

    /**
     * The payload is ignored. Success always emits true, and failure surfaces only as an error, so
     * the Single never emits false.
     */
    fun updateCart(num: Int, skuId: Int): Single<Boolean> {
        return seriesApi.updateCart(UpdateCartNumRequest(num, skuId)).map { response ->
            if (response.isSuccess) {
                true
            } else {
                throw BadHttpException(response.code, response.message)
            }
        }
    }

    /**
     * All ids in cartIds go out in one request. Like updateCart, it emits true on success and an
     * error otherwise.
     */
    fun delCart(cartIds: List<Int>): Single<Boolean> {
        return seriesApi.delCart(cartIds).map { response ->
            if (response.isSuccess) {
                true
            } else {
                throw BadHttpException(response.code, response.message)
            }
        }
    }

    /**
     * Emits data exactly as the server sent it, with no default applied.
     */
    fun getSeriesInfo(seriesId: Int): Single<SeriesInfoResponse> {
        return seriesApi.callSeriesInfo(seriesId).map {
            if (it.isSuccess) {
                it.data
            } else {
                throw BadHttpException(it.code, it.message)
            }
        }
    }

    /**
     * A null episode list becomes an empty list.
     */
    fun callSeriesAllEpisodes(seriesId: Int): Single<List<SeriesEpisodesResponse>> {
        return seriesApi.callSeriesAllEpisodes(seriesId).map {
            if (it.isSuccess) {
                it.data ?: emptyList()
            } else {
                throw BadHttpException(it.code, it.message)
            }
        }
    }

    /**
     * Only the first id in productIds is sent. For example, [7, 9] sends 7, and an empty list
     * sends 0.
     */
    fun requestShipping(province: String, productIds: List<Int>): Single<Double> {
        return seriesApi.requestShipping(province, productIds.firstOrNull() ?: 0).map {
            if (it.isSuccess) {
                it.data
            } else {
                throw BadHttpException(it.code, it.message)
            }
        }
    }

    fun callAllAddress(): Single<List<AddressResponse>> {
        return seriesApi.callAllAddress().map {
            if (it.isSuccess) {
                it.data ?: emptyList()
            } else {
                throw BadHttpException(it.code, it.message)
            }
        }
    }

    /**
     * episodeId and seriesId default to null and go into ExchangeCouponRequest unchanged alongside
     * couponId and exchangeType.
     */
    fun callExchangeCoupon(couponId: Int,
                           exchangeType: Int,
                           episodeId: Int? = null,
                           seriesId: Int? = null): Single<ExchangeCouponSuccessResponse?> {
        return seriesApi.callExchangeCoupon(ExchangeCouponRequest(couponId, exchangeType, episodeId, seriesId)).map {
            if (it.isSuccess) {
                // Marks the returned object with success = true before emitting it. A null payload
                // stays null, matching the nullable return type.
                it.data?.apply { success = true }
            } else {
                throw BadHttpException(it.code, it.message)
            }
        }
    }


    /**
     * On success, emits the string payload the server returns for the shared coupon.
     */
    fun shareCoupon(couponId: Int): Single<String>{
        return seriesApi.shareCoupon(couponId).map {
            if (it.isSuccess) {
                it.data
            } else {
                throw BadHttpException(it.code, it.message)
            }
        }
    }


    fun callMatchCouponByEpInfo(episodeIdParam: Int): Single<List<MatchEpdioesCouponResponse>>{
        return seriesApi.callMatchCouponByEpInfo(episodeIdParam).map {
            if (it.isSuccess) {
                // Keeps only coupons whose status equals 1. For example, statuses [1, 0, 1] leave
                // two entries, and a null list gives an empty one.
                it.data?.filter { matchEpdioesCouponResponse -> matchEpdioesCouponResponse.status == 1 } ?: listOf()
            } else {
                throw BadHttpException(it.code, it.message)
            }
        }
    }

    /**
     * Emits the video's secret info unchanged from the payload.
     */
    fun callVideoSecretInfo(videoId: Int): Single<VideoSecretResponse> {
        return seriesApi.callVideoSecretInfo(videoId).map {
            if (it.isSuccess) {
                it.data
            } else {
                throw BadHttpException(it.code, it.message)
            }
        }
    }


    /**
     * Each recommended-video response is converted through
     * SeriesHighVideoVM.convertFromSeriesRecommendVideoResponse. A null list gives an empty list.
     */
    fun callSeriesRecommendVideos(seriesId: Int): Single<List<SeriesHighVideoVM>>{
        return seriesApi.callSeriesRecommendVideos(seriesId).map {
            if (it.isSuccess) {
                it.data?.map { result ->
                    SeriesHighVideoVM.convertFromSeriesRecommendVideoResponse(result)
                } ?: listOf()
            } else {
                throw BadHttpException(it.code, it.message)
            }
        }
    }


    /**
     * Same shape as callSeriesRecommendVideos, but feature videos go through
     * convertFromSeriesFeatureVideoResponse instead.
     */
    fun callSeriesEpisodesFeatureVideos(seriesId: Int): Single<List<SeriesHighVideoVM>>{
        return seriesApi.callSeriesEpisodesFeatureVideos(seriesId).map {
            if (it.isSuccess) {
                it.data?.map { result ->
                    SeriesHighVideoVM.convertFromSeriesFeatureVideoResponse(result)
                } ?: listOf()
            } else {
                throw BadHttpException(it.code, it.message)
            }
        }
    }

    /**
     * A null banner list becomes an empty list.
     */
    fun callSeriesBanner(): Single<List<SeriesBannerResponse>>{
        return seriesApi.seriesBannerList().map {
            if (it.isSuccess) {
                it.data ?: listOf()
            } else {
                throw BadHttpException(it.code, it.message)
            }
        }
    }

    /**
     * Keeps only the id and title of each returned series, wrapped in ChooseExchangeSeriesVM for
     * the exchange chooser.
     */
    fun callAllUnBuySeriesList(couponId: Int): Single<List<ChooseExchangeSeriesVM>>{
        return seriesApi.callAllUnBuySeriesList(couponId).map {
            if (it.isSuccess) {
                it.data?.map { result ->
                    ChooseExchangeSeriesVM(result.id, result.title)
                } ?: listOf()
            } else {
                throw BadHttpException(it.code, it.message)
            }
        }
    }

    /**
     * Sends the code wrapped in ExchangeCodeRequest. It emits true only on success and signals
     * every rejection as a BadHttpException.
     */
    fun exchangeCode(code: String): Single<Boolean> {
        return seriesApi.exchangeCodeRequest(ExchangeCodeRequest(code)).map {
            if (it.isSuccess) {
                true
            } else {
                throw BadHttpException(it.code, it.message)
            }
        }
    }

    /**
     * Uses the same endpoint as callSeriesAllEpisodes, but converts each episode to
     * ChooseExchangeSeriesVM with its id and title.
     */
    fun callAllUnBuyEpisodeList(couponId: Int, seriesId: Int): Single<List<ChooseExchangeSeriesVM>>{
        // The episodes of seriesId, as ChooseEpisodeByCouponViewModel lists them for an exchange.
        return seriesApi.callSeriesAllEpisodes(seriesId).map {
            if (it.isSuccess) {
                it.data?.map { result ->
                    ChooseExchangeSeriesVM(result.id, result.title)
                } ?: listOf()
            } else {
                throw BadHttpException(it.code, it.message)
            }
        }
    }

    fun createOrderCoupon(productCouponId: Int, payType: Int) : Single<PayBodyResponse> {
        // flatMap chains the payment request after the order request, so payOrder runs only once
        // an order number exists.
        return seriesApi.callBuyCouponRequest(CreateOrderCouponRequest(productCouponId)).flatMap {
            // A successful response with no data is treated as a failure, which is what makes the
            // !! on the next line hold.
            if (it.isSuccess && it.data != null) {
                payOrder(it.data!!.orderNo,payType)
            } else {
                throw BadHttpException(it.code, it.message)
            }
        }
    }
    /**
     * Sends the product lines, receiver, remark and cart ids in one CreateOrderProductRequest. The
     * payment step follows the same two-request chain as createOrderCoupon.
     */
    fun createOrderProduct(createOrderProducts: List<CreateOrderProductRequest.CreateOrderProduct>,receiverId: Int,payType: Int,remark: String,cartIds: List<Int>,) : Single<PayBodyResponse> {
        return seriesApi.createOrderProduct(CreateOrderProductRequest(createOrderProducts,receiverId,remark,cartIds)).flatMap {
            if (it.isSuccess && it.data != null) {
                payOrder(it.data!!.orderNo,payType)
            } else {
                throw BadHttpException(it.code, it.message)
            }
        }
    }


    // payType 1 pays through Alipay, any other value through WeChat Pay
    fun payOrder(orderNo: String, payType: Int): Single<PayBodyResponse> {
        // Both branches return a Single from a separate endpoint, so the choice is made before any
        // request is sent. payOrder is public, so callers can also pay an existing orderNo
        // directly.
        return if (payType == 1) {
            callPayAliBodyRequest(orderNo)
        } else {
            callPayWXBodyRequest(orderNo)
        }
    }

    /**
     * Emits the Alipay payment body built for orderNo.
     */
    private fun callPayAliBodyRequest(orderNo: String): Single<PayBodyResponse> {
        return seriesApi.callPayAliBodyRequest(PayBodyRequest(orderNo)).map {
            if (it.isSuccess) {
                it.data
            } else {
                throw BadHttpException(it.code, it.message)
            }
        }
    }

    /**
     * Emits the WeChat payment body built for orderNo, with the same error handling as the Alipay
     * call.
     */
    private fun callPayWXBodyRequest(orderNo: String): Single<PayBodyResponse> {
        return seriesApi.callPayWXBodyRequest(PayBodyRequest(orderNo)).map {
            if (it.isSuccess) {
                it.data
            } else {
                throw BadHttpException(it.code, it.message)
            }
        }
    }


    /**
     * Lists the coupons offered for a video; a null list becomes an empty one.
     */
    fun callCouponsByVideo(videoId: Int): Single<List<BuyCouponResponse>>{
        return seriesApi.callCouponsByVideo(videoId).map {
            if (it.isSuccess) {
                it.data ?: listOf()
            } else {
                throw BadHttpException(it.code, it.message)
            }
        }
    }

    /**
     * A null tab list becomes an empty list.
     */
    fun callSeriesTab(): Single<List<SeriesTabResponse>>{
        return seriesApi.seriesIndexList().map {
            if (it.isSuccess) {
                it.data ?: listOf()
            } else {
                throw BadHttpException(it.code, it.message)
            }
        }
    }

    /**
     * Emits the home-page payload unchanged.
     */
    fun callHomeConcentration(): Single<HomeConcentrationResponse>{
        return seriesApi.callHomeConcentration().map {
            if (it.isSuccess) {
                it.data
            } else {
                throw BadHttpException(it.code, it.message)
            }
        }
    }

    /**
     * page and size are passed straight through, so paging is left to the server. A null page
     * gives an empty list.
     */
    fun callAllSeries(page: Int, size: Int): Single<List<SeriesInfoResponse>>{
        return seriesApi.allSeriesList(page, size).map {
            if (it.isSuccess) {
                it.data ?: listOf()
            } else {
                throw BadHttpException(it.code, it.message)
            }
        }
    }

    /**
     * Sends the content, targetId and type in one AddCommentRequest and emits the created comment.
     */
    fun comment(content: String,targetId: Int,type: Int): Single<CommentResponse> {
        return seriesApi.addComment(AddCommentRequest(content, targetId, type)).map {
            if (it.isSuccess) {
                it.data
            } else {
                throw BadHttpException(it.code, it.message)
            }
        }
    }

    /**
     * Only the id of commentResponse is sent, as the parent of the reply.
     */
    fun reply(content: String, commentResponse: CommentResponse): Single<CommentReplyResponse> {
        return seriesApi.addReply(AddReplyRequest(content, commentResponse.id)).map {
            if (it.isSuccess) {
                it.data
            } else {
                throw BadHttpException(it.code, it.message)
            }
        }
    }

    fun getComments(page: Int, targetId: Int, type: Int): Single<CommentParentResponse> {
        // Page length always comes from commentPageSize, so callers choose only the page number.
        return seriesApi.getComments(page, commentPageSize, targetId, type).map {
            if (it.isSuccess) {
                it.data
            } else {
                throw BadHttpException(it.code, it.message)
            }
        }
    }

    fun addRate(seriesId: Int, rate: Int): Single<String> {
        return seriesApi.addRate(SeriesRateRequest(rate, seriesId)).map {
            if (it.isSuccess) {
                // On success, emits the response message rather than its data.
                it.message
            } else {
                throw BadHttpException(it.code, it.message)
            }
        }
    }

    fun getDanmus(beginSeconds: Int, endSeconds: Int, videoId: Int): Single<List<DanmuResponse>> {
        // Passes the fixed values 0 and 1000 after videoId. It emits the content list of the paged
        // payload, or an empty list when the payload or its content is null.
        return seriesApi.getDanmus(beginSeconds, endSeconds, videoId, 0, 1000).map {
            if (it.isSuccess) {
                it.data?.content ?: emptyList()
            } else {
                throw BadHttpException(it.code, it.message)
            }
        }
    }

    /**
     * Sends the danmu text with the episode, series and second of playback it belongs to, and
     * emits the created danmu.
     */
    fun addDanmu(episodeId: Int, seriesId: Int, commentSeconds: Int, comment: String): Single<DanmuResponse> {
        return seriesApi.addDanmu(SeriesDanmuRequest(episodeId, seriesId, commentSeconds, comment)).map {
            if (it.isSuccess) {
                it.data
            } else {
                throw BadHttpException(it.code, it.message)
            }
        }
    }

    /**
     * Reports videoSeconds for the episode and series, and emits the server's string payload.
     */
    fun addVideoPlayRecord(episodeId: Int, seriesId: Int, videoSeconds: Int): Single<String> {
        return seriesApi.addVideoPlayRecord(SeriesVideoRecordRequest(episodeId, seriesId, videoSeconds)).map {
            if (it.isSuccess) {
                it.data
            } else {
                throw BadHttpException(it.code, it.message)
            }
        }
    }

    /**
     * Emits the product detail unchanged.
     */
    fun getProductDetail(productId: Int): Single<ProductDetailResponse> {
        return seriesApi.getProductDetail(productId).map {
            if (it.isSuccess) {
                it.data
            } else {
                throw BadHttpException(it.code, it.message)
            }
        }
    }

    fun addToCart(skuId: Int, num: Int): Single<String> {
        return seriesApi.addToCart(skuId, num).map {
            if (it.isSuccess) {
                // A null payload becomes an empty string rather than an error.
                it.data ?: ""
            } else {
                throw BadHttpException(it.code, it.message)
            }
        }
    }

    /**
     * A null recommendation list becomes an empty list.
     */
    fun getRecommendSeries(id: Int): Single<List<SeriesResponse>> {
        return seriesApi.getRecommendSeries(id).map {
            if (it.isSuccess) {
                it.data ?: emptyList()
            } else {
                throw BadHttpException(it.code, it.message)
            }
        }
    }


    companion object {
        /**
         * Page length used by getComments for every comment request. For example, with 10 per
         * page, page numbers advance ten comments at a time.
         */
        val commentPageSize = 10
    }
}
