/*
 * Immutable product record with all fields non-null; amounts are Ints, and text and times stay raw
 * Strings.
 */
package com.minovia.app.data.account.entity

/**
 * Equality and copy include the nested selectSku, so products with differing selections are
 * unequal.
 */
data class ProductInfo(
        val content: String,
        val cover: String,
        val createTime: String,
        val deleted: Int,
        val enableTime: String,
        val id: Int,
        val intro: String,
        val marketPrice: Int,
        val name: String,
        val price: Int,
        val saleNum: Int,
        val saleType: Int,
        val serviceRule: String,
        val shippingPrice: Int,
        val shippingTemplateId: Int,
        val specFormat: String,
        val status: Int,
        val stockNum: Int,
        val type: Int,
        val updateTime: String,
        val selectSku: SelectSku

)
