/*
 * Describes one order line item with its amount, count, coupon, product, and a reference id with
 * its type.
 */
package com.minovia.app.data.account.entity

data class OrderDetail(
    val amount: Int,
    val id: Int,
    val num: Int,
    val orderId: Int,
    val productCoupon: ProductCoupon,
    val productInfo: ProductInfo,
    val refId: Int,
    val refType: Int,
    val status: Int
)
