/*
 * Declares, as a Retrofit interface, the HTTP endpoints the app calls, from login through series
 * and episode data, comments, danmu, cart, orders, payment and coupons. Each method describes one
 * request: the annotation gives the verb and path, @Query arguments become URL query parameters,
 * and @Body arguments are serialized by the converter Retrofit is built with. Every method returns
 * an RxJava Single wrapping BaseResponse, so a call yields exactly one result or one error. With
 * Retrofit's RxJava adapter, the request is sent only when the Single is subscribed. No state is
 * kept here, and any ordering between calls is left to the callers.
 */
package com.minovia.app.data.series

import com.minovia.app.data.account.entity.AddCommentRequest
import com.minovia.app.data.account.entity.AddReplyRequest
import com.minovia.app.data.account.entity.CreateOrderCouponRequest
import com.minovia.app.data.account.entity.CreateOrderProductRequest
import com.minovia.app.data.account.entity.ExchangeCodeRequest
import com.minovia.app.data.account.entity.ExchangeCouponRequest
import com.minovia.app.data.account.entity.LoginRequest
import com.minovia.app.data.account.entity.PayBodyRequest
import com.minovia.app.data.common.BaseResponse
import com.minovia.app.data.series.entity.AddressResponse
import com.minovia.app.data.series.entity.BuyCouponResponse
import com.minovia.app.data.series.entity.CartCountResponse
import com.minovia.app.data.series.entity.CartSKUItemResponse
import com.minovia.app.data.series.entity.CommentParentResponse
import com.minovia.app.data.series.entity.CommentReplyResponse
import com.minovia.app.data.series.entity.CommentResponse
import com.minovia.app.data.series.entity.CreateOrderCouponResponse
import com.minovia.app.data.series.entity.DanmuParentResponse
import com.minovia.app.data.series.entity.DanmuResponse
import com.minovia.app.data.series.entity.ExchangeCouponSuccessResponse
import com.minovia.app.data.series.entity.HomeConcentrationResponse
import com.minovia.app.data.series.entity.MatchEpdioesCouponResponse
import com.minovia.app.data.series.entity.PayBodyResponse
import com.minovia.app.data.series.entity.ProductDetailResponse
import com.minovia.app.data.series.entity.SeriesBannerResponse
import com.minovia.app.data.series.entity.SeriesDanmuRequest
import com.minovia.app.data.series.entity.SeriesEpisodesResponse
import com.minovia.app.data.series.entity.SeriesFeatureVideoResponse
import com.minovia.app.data.series.entity.SeriesInfoResponse
import com.minovia.app.data.series.entity.SeriesRateRequest
import com.minovia.app.data.series.entity.SeriesRecommendVideoResponse
import com.minovia.app.data.series.entity.SeriesResponse
import com.minovia.app.data.series.entity.SeriesTabResponse
import com.minovia.app.data.series.entity.SeriesVideoRecordRequest
import com.minovia.app.data.series.entity.UpdateCartNumRequest
import com.minovia.app.data.series.entity.VideoSecretResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Every path begins with a slash, which Retrofit resolves against the host of the base URL,
 * replacing any path the base URL carries. Where the type argument is nullable, such as List<...>?
 * or CommentResponse?, callers must expect the data part to be missing. The non-null ones are
 * non-null only by declaration, because Gson fills fields by reflection and can still leave them
 * null.
 */
interface SeriesApi {
    /**
     * LoginRequest is sent as the request body rather than as query parameters, and the result
     * arrives as a String in the response data.
     */
    @POST("/v1/login")
    fun login(@Body req: LoginRequest): Single<BaseResponse<String>>

    /**
     * 获取首页配置信息
     */
    @GET("/api/series/indexList")
    fun seriesIndexList(): Single<BaseResponse<List<SeriesTabResponse>>>

    /**
     * 获取首页banner图接口
     */
    @GET("/api/slides/list")
    fun seriesBannerList(): Single<BaseResponse<List<SeriesBannerResponse>>>

    /**
     * Takes no arguments, so the request is the same every time; the aggregated home data is
     * declared nullable and must be checked before use.
     */
    @GET("/api/series/indexAgg")
    fun callHomeConcentration(): Single<BaseResponse<HomeConcentrationResponse?>>

    /**
     * seriesId is sent as a query parameter, so seriesId = 12 requests
     * /api/series/detail?seriesId=12; the episode, recommend and feature list calls below use the
     * same key.
     */
    @GET("/api/series/detail")
    fun callSeriesInfo(@Query("seriesId") seriesId: Int): Single<BaseResponse<SeriesInfoResponse>>

    /**
     * 获取剧集视频
     */
    @GET("/api/series/allEpisodes")
    fun callSeriesAllEpisodes(@Query("seriesId") seriesId: Int): Single<BaseResponse<List<SeriesEpisodesResponse>?>>


    /**
     * 获取加密地址
     */
    @GET("/api/series/episodePlay")
    fun callVideoSecretInfo(@Query("episodeId") episodeId: Int): Single<BaseResponse<VideoSecretResponse>>


    /**
     * 获取推荐视频
     */
    @GET("/api/series/recommend")
    fun callSeriesRecommendVideos(@Query("seriesId") seriesId: Int): Single<BaseResponse<List<SeriesRecommendVideoResponse>?>>


    /**
     * Unlike callSeriesInfo, the list here is declared nullable, so a missing list shows up as
     * null and must be handled apart from an empty one.
     */
    @GET("/api/series/featureList")
    fun callSeriesEpisodesFeatureVideos(@Query("seriesId") seriesId: Int): Single<BaseResponse<List<SeriesFeatureVideoResponse>?>>

    /**
     * 发表评论
     */
    @POST("/api/comment/add")
    fun addComment(@Body req: AddCommentRequest): Single<BaseResponse<CommentResponse?>>

    /**
     * 回复评论
     */
    @POST("/api/comment_reply/add")
    fun addReply(@Body req: AddReplyRequest): Single<BaseResponse<CommentReplyResponse?>>

    /**
     * 添加弹幕
     */
    @POST("/api/bullet_screen/add")
    fun addDanmu(@Body req: SeriesDanmuRequest): Single<BaseResponse<DanmuResponse?>>

    /**
     * 查询所有剧集
     */
    @GET("/api/series/list")
    fun allSeriesList(@Query("page") page: Int, @Query("size") size: Int): Single<BaseResponse<List<SeriesInfoResponse>?>>

    /**
     * 获取推荐剧集
     */
    @GET("/api/series/recommend_series")
    fun getRecommendSeries(@Query("excludeSeriesId") excludeSeriesId: Int): Single<BaseResponse<List<SeriesResponse>?>>


    /**
     * 添加到购物车接口
     */
    @GET("/api/shopcar/add")
    fun addToCart(@Query("skuId") skuId: Int,
                  @Query("num") num: Int): Single<BaseResponse<String>>

    /**
     * 查询购物车数量
     */
    @GET("/api/shopcar/count")
    fun getCartCount(): Single<BaseResponse<CartCountResponse?>>

    /**
     * 查询购物清单
     */
    @GET("/api/shopcar/list")
    fun getCart(): Single<BaseResponse<List<CartSKUItemResponse>?>>

    /**
     * 查询商品详情
     */
    @GET("/api/product/detail")
    fun getProductDetail(
            @Query("productId") productId: Int
    ): Single<BaseResponse<ProductDetailResponse?>>

    /**
     * All four parameters are non-null Int, so every request carries each of them; for page = 1
     * and size = 20 the query reads page=1&size=20&targetId=...&targetType=..., in declaration
     * order.
     */
    @GET("/api/comment/list")
    fun getComments(
            @Query("page") page: Int,
            @Query("size") size: Int,
            @Query("targetId") targetId: Int,
            @Query("targetType") targetType: Int
    ): Single<BaseResponse<CommentParentResponse?>>

    /**
     * Requests one page of danmu for the window from beginSeconds to endSeconds of an episode; for
     * the window 30 to 60, page 1 and size 50, the query becomes
     * beginSeconds=30&endSeconds=60&episodeId=...&page=1&size=50.
     */
    @GET("/api/bullet_screen/list")
    fun getDanmus(
            @Query("beginSeconds") beginSeconds: Int,
            @Query("endSeconds") endSeconds: Int,
            @Query("episodeId") episodeId: Int,
            @Query("page") page: Int,
            @Query("size") size: Int
    ): Single<BaseResponse<DanmuParentResponse?>>


    /**
     * Returns only a nullable String, so nothing beyond success or failure is typed for the
     * caller.
     */
    @POST("/api/vod_record/add")
    fun addVideoPlayRecord(@Body request: SeriesVideoRecordRequest): Single<BaseResponse<String?>>

    /**
     * 更新购物车的商品数量
     */
    @POST("/api/shopcar/update")
    fun updateCart(@Body cartRequest: UpdateCartNumRequest): Single<BaseResponse<String?>>

    /**
     * 删除购物车中的商品
     */
    @POST("/api/shopcar/remove")
    fun delCart(@Body cartIds: List<Int>): Single<BaseResponse<String?>>

    /**
     * 商品下单
     */

    @POST("/api/order/product/create")
    fun createOrderProduct(@Body orderInfo: CreateOrderProductRequest):Single<BaseResponse<CreateOrderCouponResponse?>>

    /**
     * 优惠券下单
     */

    @POST("/api/order/coupon/create")
    fun callBuyCouponRequest(@Body orderInfo: CreateOrderCouponRequest):Single<BaseResponse<CreateOrderCouponResponse?>>

    /**
     * Both pay4App calls take the same PayBodyRequest and return the same PayBodyResponse; only
     * the path differs, so the caller chooses the endpoint by choosing the method.
     */
    @POST("/alipay/pay4App")
    fun callPayAliBodyRequest(@Body orderNumberBean: PayBodyRequest): Single<BaseResponse<PayBodyResponse>>

    @POST("/wxpay/pay4App")
    fun callPayWXBodyRequest(@Body orderNumberBean: PayBodyRequest): Single<BaseResponse<PayBodyResponse>>

    /**
     * 查询用户所有的地址
     */
    @GET("/api/receiver/list")
    fun callAllAddress(): Single<BaseResponse<List<AddressResponse>?>>

    /**
     * 获取优惠券分享码
     */
    @GET("/api/mycoupon/getShareCode")
    fun shareCoupon(@Query("vodCouponId") couponId: Int): Single<BaseResponse<String?>>

    /**
     * 匹配优惠券
     */
    @GET("/api/product/coupon/getByEpisode")
    fun callCouponsByVideo(@Query("episodeId") episodeId: Int?): Single<BaseResponse<List<BuyCouponResponse>?>>

    @GET("/api/mycoupon/listByEpisode")
    fun callMatchCouponByEpInfo(@Query("episodeId") episodeId: Int): Single<BaseResponse<List<MatchEpdioesCouponResponse>?>>


    /**
     * 查询优惠券可兑换的剧集
     */
    @GET("/api/mycoupon/listExchangeSeries")
    fun callAllUnBuySeriesList(@Query("coupondId") couponId: Int): Single<BaseResponse<List<SeriesInfoResponse>?>>

    /**
     * 计算运费
     */
    @GET("/api/product/cal_shipping_price")
    fun requestShipping(
            @Query("province") province: String,
            @Query("productId") productId: Int
    ): Single<BaseResponse<Double?>>


    /**
     * 兑换优惠券
     */
    @POST("/api/mycoupon/exchange")
    fun callExchangeCoupon(@Body request: ExchangeCouponRequest): Single<BaseResponse<ExchangeCouponSuccessResponse?>>

    /**
     * 核销兑换券
     */
    @POST("/api/user/use_cdkey")
    fun exchangeCodeRequest(@Body request: ExchangeCodeRequest): Single<BaseResponse<String?>>

    /**
     * 剧集评分
     */
    @POST("/api/grade/add")
    fun addRate(@Body request: SeriesRateRequest): Single<BaseResponse<String?>>
}
