/*
 * Immutable record of sixteen required, non-null fields describing a coupon; timestamps stay raw
 * Strings, and data-class equality compares every field.
 */
package com.minovia.app.data.account.entity

data class ProductCoupon(
        val count: Int,
        val createTime: String,
        val createUser: Int,
        val effectiveDay: Int,
        val enableTime: String,
        val exchangeType: Int,
        val id: Int,
        val intro: String,
        val price: Int,
        val saleCount: Int,
        val sku: String,
        val status: Int,
        val title: String,
        val updateTime: String,
        val updateUser: Int,
        val value: Int
)
