/*
 * Ties a couponId and its full CouponInfo to one productId.
 */
package com.minovia.app.data.series.entity

data class CouponBind(
    val couponId: Int,
    val couponInfo: CouponInfo,
    val id: Int,
    val productId: Int
)
