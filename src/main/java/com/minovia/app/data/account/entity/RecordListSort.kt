/*
 * Boolean sort flags used by both record and push-message page responses.
 */
package com.minovia.app.data.account.entity

data class RecordListSort(
    val empty: Boolean,
    val sorted: Boolean,
    val unsorted: Boolean
)
