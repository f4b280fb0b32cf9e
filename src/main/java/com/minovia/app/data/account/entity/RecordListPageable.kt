/*
 * Page index and size for record lists, with sort typed as Any.
 */
package com.minovia.app.data.account.entity

data class RecordListPageable(
    val page: Int,
    val size: Int,
    val sort: Any
)
