/*
 * Gson request body for ordering by productId; sysType is 1 unless the caller passes another
 * value.
 */
package com.minovia.app.data.account.entity

import com.google.gson.annotations.SerializedName

data class CreateOrderCouponRequest(
    @SerializedName("productId")
    val productId: Int,

    @SerializedName("sysType")
    val sysType: Int = 1,
)
