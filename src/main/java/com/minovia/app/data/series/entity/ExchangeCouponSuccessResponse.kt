/*
 * Result of a coupon exchange; success and seriesId are var, so they can be changed after
 * construction.
 */
package com.minovia.app.data.series.entity

import com.google.gson.annotations.SerializedName

data class ExchangeCouponSuccessResponse(
    @SerializedName("expireTime")
    val expireTime: Long?,
    var success: Boolean? = true,
    var seriesId: Int?
)
