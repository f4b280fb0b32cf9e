/*
 * Records page index, page size and an untyped sort value.
 */
package com.minovia.app.data.account.entity

data class OrderListPageable(
    val page: Int,
    val size: Int,
    val sort: Any
)
