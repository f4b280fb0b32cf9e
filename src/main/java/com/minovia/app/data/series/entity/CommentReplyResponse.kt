/*
 * Holds one reply mapped from JSON: the commentId it is linked to, its text, the replying user and
 * a Long createTime.
 */
package com.minovia.app.data.series.entity

import com.google.gson.annotations.SerializedName

data class CommentReplyResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("commentId")
    val commentId: Int,
    @SerializedName("replyContent")
    val replyContent: String,
    @SerializedName("user")
    val user: CommentUserResponse,
    @SerializedName("createTime")
    val createTime: Long
)
