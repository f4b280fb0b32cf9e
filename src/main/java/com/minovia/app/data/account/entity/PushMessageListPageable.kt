/*
 * Holds a push-message page's number, size, offset and sort flags.
 */
package com.minovia.app.data.account.entity

data class PushMessageListPageable(
    val pageNumber: Int,
    val pageSize: Int,
    val offset: Int,
    val sort: PushMessageListSort
)
