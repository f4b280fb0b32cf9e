/*
 * Without @SerializedName, Gson matches JSON keys to these property names exactly.
 */
package com.minovia.app.data.series.entity

data class Sku(
    val id: Int,
    val name: String,
    val price: Int,
    val productId: Int,
    val saleNum: Int,
    val skuSpecFormat: String,
    val stockNum: Int,
)
