/*
 * One page of records plus paging counters and flags; content is nullable, so an absent list
 * differs from an empty one.
 */
package com.minovia.app.data.account.entity

data class RecordListResponse(
    val content: List<RecordListContent>?,
    val empty: Boolean,
    val first: Boolean,
    val last: Boolean,
    val number: Int,
    val numberOfElements: Int,
    val pageable: RecordListPageable,
    val size: Int,
    val sort: RecordListSort,
    val totalElements: Int,
    val totalPages: Int
)
