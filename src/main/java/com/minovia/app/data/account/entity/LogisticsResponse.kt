/*
 * Describes one order with its amounts, payment, express shipping, status codes, string
 * timestamps, receiver and its OrderDetail line items.
 */
package com.minovia.app.data.account.entity

/**
 * Every field is non-nullable, so each needs a value at construction, and data class equality
 * compares orderDetailList by contents.
 */
data class LogisticsResponse(
    val amount: Int,
    val cancelTime: String,
    val clientIp: String,
    val completeTime: String,
    val createTime: String,
    val expressAmount: Int,
    val expressKey: String,
    val expressNo: String,
    val id: Int,
    val mobile: String,
    val nikeName: String,
    val orderDetailList: List<OrderDetail>,
    val orderNo: String,
    val payAmout: Int,
    val payTime: String,
    val payWay: Int,
    val remark: String,
    val shippingReceiver: ShippingReceiver,
    val status: Int,
    val txNo: String,
    val type: Int,
    val userId: Int
)
