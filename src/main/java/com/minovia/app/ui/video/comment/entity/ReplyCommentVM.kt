/*
 * Holds one reply, tied to its parent comment through commentId.
 */
package com.minovia.app.ui.video.comment.entity

data class ReplyCommentVM(
    val id: String,
    val name: String?,
    val content: String?,
    val commentId: String,
)
