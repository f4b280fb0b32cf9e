/*
 * Three independent flags; nothing here keeps sorted and unsorted mutually exclusive.
 */
package com.minovia.app.data.series.entity

data class Sort(
    val empty: Boolean,
    val sorted: Boolean,
    val unsorted: Boolean,
)
