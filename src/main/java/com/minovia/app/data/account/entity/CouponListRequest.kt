/*
 * Sends the filters for a coupon list. status is a list of Ints that must be given, while
 * exchangeType and value may be null.
 */
package com.minovia.app.data.account.entity

import com.google.gson.annotations.SerializedName

data class CouponListRequest(
    @SerializedName("exchangeType")
    val exchangeType: Int?,
    @SerializedName("status")
    val status: List<Int>,
    @SerializedName("value")
    val value: Int?
)
