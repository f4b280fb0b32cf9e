/*
 * Gson request body for creating an order from a list of skuId and num pairs, plus receiverId,
 * remark and shopcarIds.
 */
package com.minovia.app.data.account.entity

import com.google.gson.annotations.SerializedName

data class CreateOrderProductRequest(
    @SerializedName("products")
    val products: List<CreateOrderProduct>,

    @SerializedName("receiverId")
    val receiverId: Int,

    @SerializedName("remark")
    val remark: String,

    @SerializedName("shopcarIds")
    val shopcarIds: List<Int>,

    @SerializedName("sysType")
    val sysType: Int = 1,
) {
    /**
     * One order line, sent as a num and skuId pair.
     */
    data class CreateOrderProduct(
        @SerializedName("num")
        val num: Int,
        @SerializedName("skuId")
        val skuId: Int,
    )
}
