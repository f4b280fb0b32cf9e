/*
 * Holds the order number and product price that Gson parses from an order-creation reply.
 */
package com.minovia.app.data.series.entity

import com.google.gson.annotations.SerializedName

data class CreateOrderCouponResponse(
    @SerializedName("orderNo")
    val orderNo: String,
    @SerializedName("productPrice")
    val productPrice: Float
)
