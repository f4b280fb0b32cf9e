/*
 * Carries a reply to the comment given by commentId. replyId and replyUserId fall back to 0 when
 * the caller leaves them out.
 */
package com.minovia.app.data.account.entity

import com.google.gson.annotations.SerializedName

data class AddReplyRequest(
    @SerializedName("replyContent")
    val replyContent: String,
    @SerializedName("commentId")
    val commentId: Int,
    @SerializedName("replyId")
    val replyId: Int = 0,
    @SerializedName("replyUserId")
    val replyUserId: Int = 0
)
