/*
 * Plain image record holding an id, matPath and owning productId, without Gson annotations.
 */
package com.minovia.app.data.series.entity

data class Image(
    val id: Int,
    val matPath: String,
    val productId: Int
)
