/*
 * Holds one SKU record as immutable, non-null fields with value-based equality.
 */
package com.minovia.app.data.account.entity

data class SelectSku(
    val frozenNum: Int,
    val id: Int,
    val name: String,
    val price: Int,
    val productId: Int,
    val saleNum: Int,
    val skuSpecFormat: String,
    val stockNum: Int
)
