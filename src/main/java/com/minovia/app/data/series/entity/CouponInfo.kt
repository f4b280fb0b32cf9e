/*
 * Immutable coupon details: title, intro, price, value, count and status as plain fields, with all
 * times kept as raw strings.
 */
package com.minovia.app.data.series.entity

data class CouponInfo(
    val count: Int,
    val createTime: String,
    val effectiveDay: Int,
    val enableTime: String,
    val exchangeType: Int,
    val id: Int,
    val intro: String,
    val price: Int,
    val sku: String,
    val status: Int,
    val title: String,
    val updateTime: String,
    val value: Int
)
