/*
 * Holds one comment's display data, with mutable reply count, isAll flag and reply list.
 */
package com.minovia.app.ui.video.comment.entity

data class CommentVM(
    val id: String,
    val name: String?,
    val avatar: String?,
    val content: String?,
    var replyCount: Int,
    var isAll: Boolean,
    val time: String,
    var replyComments: MutableList<ReplyCommentVM>,
)
