package com.minovia.app.data.account

import com.minovia.app.data.account.entity.AddAddressRequest
import com.minovia.app.data.account.entity.CouponListRequest
import com.minovia.app.data.account.entity.CouponListResponse
import com.minovia.app.data.account.entity.LoginRequest
import com.minovia.app.data.account.entity.LoginResponse
import com.minovia.app.data.account.entity.LogisticsResponse
import com.minovia.app.data.account.entity.OrderListResponse
import com.minovia.app.data.account.entity.PreProducttRequest
import com.minovia.app.data.account.entity.PushMessageListResponse
import com.minovia.app.data.account.entity.RecordListResponse
import com.minovia.app.data.account.entity.UpdateUserRequest
import com.minovia.app.data.account.entity.UploadFileResponse
import com.minovia.app.data.account.entity.UserResponse
import com.minovia.app.data.account.entity.VersionResponse
import com.minovia.app.data.common.BaseResponse
import com.minovia.app.data.series.entity.ProductListResponse
import com.minovia.app.data.series.entity.SeriesBannerResponse

import io.reactivex.Single

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Retrofit service for sign-in, the user's own data, addresses, orders, coupons and messages.
 * Paths start with "/", so they resolve from the host root.
 */
interface AccountApi {
    /**
     * 修改地址
     */
    @POST("/api/receiver/update")
    fun updateAddress(@Body request: AddAddressRequest): Single<BaseResponse<String?>>

    /**
     * 新增地址
     */
    @POST("/api/receiver/add")
    fun addAddress(@Body request: AddAddressRequest): Single<BaseResponse<String?>>

    /**
     * 删除地址
     */
    @GET("/api/receiver/delete")
    fun deleteAddress(@Query("id") id: Int): Single<BaseResponse<String?>>

    /**
     * 修改用户信息
     */
    @POST("/api/user/update")
    fun updateUser(@Body request: UpdateUserRequest): Single<BaseResponse<String?>>

    /**
     * 上传头像, the part is a form-data field named "file".
     */
    @Multipart
    @POST("/api/user/upload_avatar")
    fun uploadAvatar(@Part part: MultipartBody.Part): Single<BaseResponse<UploadFileResponse?>>

    /**
     * 手机号验证码登录
     */
    @POST("/api/user/login")
    fun login(@Body req: LoginRequest): Single<BaseResponse<LoginResponse?>>

    /**
     * 获取用户信息
     */
    @GET("/api/user/info")
    fun getUserInfo(): Single<BaseResponse<UserResponse?>>

    /**
     * 发送验证码
     */
    @GET("/api/user/send_otp")
    fun sendOtp(@Query("mobile") mobile: String): Single<BaseResponse<String?>>

    /**
     * 观看记录
     */
    @GET("/api/vod_record/list")
    fun getRecordList(@Query("page") page: Int, @Query("size") size: Int): Single<BaseResponse<RecordListResponse>>

    /**
     * A null status is left out of the query and lists orders of every status.
     */
    @GET("/api/order/list")
    fun getOrderList(
            @Query("page") page: Int,
            @Query("size") size: Int,
            @Query("status") status: Int?
    ): Single<BaseResponse<OrderListResponse>>

    /**
     * 我的优惠券
     */
    @POST("/api/mycoupon/list")
    fun getCouponList(@Body request: CouponListRequest): Single<BaseResponse<CouponListResponse>>

    /**
     * 取消订单
     */
    @GET("/api/order/cancel")
    fun cancelOrder(@Query("orderId") orderId: Int): Single<BaseResponse<Any?>>

    /**
     * Splash ad; the same list call as the home banner, limited to the splash position.
     */
    @GET("/api/slides/list?position=splash")
    fun seriesBannerList(): Single<BaseResponse<List<SeriesBannerResponse>?>>

    /**
     * 检查版本
     */
    @GET("/api/version/check")
    fun checkVersion(@Query("type") type: Int): Single<BaseResponse<VersionResponse>>

    /**
     * uid is left out of the query when null.
     */
    @GET("/api/product/list")
    fun getProductList(
            @Query("page") page: Int,
            @Query("size") size: Int,
            @Query("uid") uid: Int?,
            @Query("saleType") saleType: Int
    ): Single<BaseResponse<ProductListResponse>>

    /**
     * 订单详情和物流
     */
    @GET("/api/order/detail")
    fun getOrderDetail(@Query("orderId") orderId: Int): Single<BaseResponse<LogisticsResponse?>>

    /**
     * 确认收货
     */
    @GET("/api/order/confirm")
    fun confirmOrder(@Query("orderId") orderId: Int): Single<BaseResponse<Any?>>

    /**
     * 预定商品
     */
    @POST("/api/product/pre_order")
    fun goAdvance(@Body request: PreProducttRequest): Single<BaseResponse<String?>>

    /**
     * 推送消息
     */
    @GET("/api/push_message/list")
    fun getPushMessageList(
            @Query("page") page: Int,
            @Query("size") size: Int,
            @Query("sort") sort: String
    ): Single<BaseResponse<PushMessageListResponse>>
}
