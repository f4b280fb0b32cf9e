/*
 * Wraps one page of push messages with paging counters and flags; content is nullable, so callers
 * must handle an absent list.
 */
package com.minovia.app.data.account.entity

/**
 * The sort field reuses RecordListSort, not PushMessageListSort.
 */
data class PushMessageListResponse(
    val content: List<PushMessageListContent>?,
    val empty: Boolean,
    val first: Boolean,
    val last: Boolean,
    val number: Int,
    val numberOfElements: Int,
    val pageable: PushMessageListPageable,
    val size: Int,
    val sort: RecordListSort,
    val totalElements: Int,
    val totalPages: Int
)
