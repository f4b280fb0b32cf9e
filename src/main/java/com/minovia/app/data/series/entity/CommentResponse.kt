/*
 * Holds one comment mapped from JSON, with its author and an optional reply list. replyNum and
 * replyList are var, so both can be replaced after loading. isAll is the only field with a default
 * value, which is false.
 */
package com.minovia.app.data.series.entity

import com.google.gson.annotations.SerializedName

data class CommentResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("userId")
    val userId: Int,
    @SerializedName("targetType")
    val targetType: Int,
    @SerializedName("targetId")
    val targetId: Int,
    @SerializedName("commentContent")
    val commentContent: String,
    @SerializedName("replyNum")
    var replyNum: Int,
    @SerializedName("createTime")
    val createTime: Long,
    @SerializedName("user")
    val user: CommentUserResponse,
    @SerializedName("replyList")
    var replyList: List<CommentReplyResponse>?,
    var isAll: Boolean = false
)
