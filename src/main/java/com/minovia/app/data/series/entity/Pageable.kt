/*
 * Carries page, size and an untyped sort value as a plain data class.
 */
package com.minovia.app.data.series.entity

data class Pageable(
    val page: Int,
    val size: Int,
    val sort: Any,
)
