/*
 * Holds a list of comments mapped from JSON, together with an integer totalElements count.
 */
package com.minovia.app.data.series.entity

import com.google.gson.annotations.SerializedName

data class CommentParentResponse(
    @SerializedName("content")
    val content: List<CommentResponse>,
    @SerializedName("totalElements")
    val totalElements: Int
)
