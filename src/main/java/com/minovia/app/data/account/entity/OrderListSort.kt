/*
 * Three flags describing the sort state reported with an order page.
 */
package com.minovia.app.data.account.entity

data class OrderListSort(
    val empty: Boolean,
    val sorted: Boolean,
    val unsorted: Boolean
)
