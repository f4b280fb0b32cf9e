/*
 * Gson body sending a num count for the sku with skuId.
 */
package com.minovia.app.data.series.entity

import com.google.gson.annotations.SerializedName

data class UpdateCartNumRequest(
    @SerializedName("num")
    val num: Int,
    @SerializedName("skuId")
    val skuId: Int,
)
