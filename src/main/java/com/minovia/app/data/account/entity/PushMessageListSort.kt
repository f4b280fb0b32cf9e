/*
 * Three boolean flags saying whether a push-message page's sort is empty, sorted or unsorted.
 */
package com.minovia.app.data.account.entity

data class PushMessageListSort(
    val empty: Boolean,
    val sorted: Boolean,
    val unsorted: Boolean
)
