/*
 * Holds one order as listed in a page: amounts and status codes as integers, timestamps as
 * strings, and its OrderDetail lines.
 */
package com.minovia.app.data.account.entity

data class OrderListContent(
    val amount: Int,
    val cancelTime: String,
    val clientIp: String,
    val completeTime: String,
    val createTime: String,
    val expressAmount: Int,
    val id: Int,
    val orderDetailList: List<OrderDetail>,
    val orderNo: String,
    val payAmout: Int,
    val payTime: String,
    val payWay: Int,
    val status: Int,
    val txNo: String,
    val type: Int,
    val userId: Int
)
