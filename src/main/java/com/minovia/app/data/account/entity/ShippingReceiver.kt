/*
 * Holds one shipping address record as immutable, non-null fields.
 */
package com.minovia.app.data.account.entity

data class ShippingReceiver(
    val address: String,
    val city: String,
    val county: String,
    val createTime: String,
    val id: Int,
    val isDefault: Int,
    val province: String,
    val receiverName: String,
    val receiverPhone: String
)
