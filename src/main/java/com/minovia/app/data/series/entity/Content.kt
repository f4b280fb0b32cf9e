/*
 * An immutable record of one sellable item: its text, cover and images, its prices, stock and sale
 * counts as Int, and nested lists of CouponBind and Sku entries.
 */
package com.minovia.app.data.series.entity

data class Content(
    val content: String,
    val couponBinds: List<CouponBind>,
    val cover: String,
    val createTime: String,
    val id: Int,
    val images: List<Image>,
    val intro: String,
    val marketPrice: Int,
    val name: String,
    val preStatus: Int,
    val price: Int,
    val saleNum: Int,
    val saleType: Int,
    val shippingPrice: Int,
    val shippingTemplateId: Int,
    val shippingTemplateName: String,
    val skus: List<Sku>,
    val specFormat: String,
    val status: Int,
    val stockNum: Int,
    val type: Int
)
