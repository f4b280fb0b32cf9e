/*
 * Carries a comment's text and the target it is attached to. Gson writes it under JSON keys that
 * match the property names.
 */
package com.minovia.app.data.account.entity

import com.google.gson.annotations.SerializedName

data class AddCommentRequest(
    @SerializedName("commentContent")
    val commentContent: String,
    @SerializedName("targetId")
    val targetId: Int,
    @SerializedName("targetType")
    val targetType: Int
)
