/*
 * Wraps one page of OrderListContent with paging counts and flags; content is nullable, so readers
 * must handle a missing list.
 */
package com.minovia.app.data.account.entity

data class OrderListResponse(
    val content: List<OrderListContent>?,
    val empty: Boolean,
    val first: Boolean,
    val last: Boolean,
    val number: Int,
    val numberOfElements: Int,
    val pageable: OrderListPageable,
    val size: Int,
    val sort: OrderListSort,
    val totalElements: Int,
    val totalPages: Int
)
