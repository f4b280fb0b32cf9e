package com.minovia.app.data.account.entity

import com.google.gson.annotations.SerializedName

/**
 * 兑换优惠券请求
 */
data class ExchangeCouponRequest(
    @SerializedName("couponId") val couponId: Int,
    @SerializedName("exchangeType") val exchangeType: Int,
    @SerializedName("episodeId") val episodeId: Int?,
    @SerializedName("seriesId") val seriesId: Int?
)
