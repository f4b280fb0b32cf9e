/*
 * Shows each reply under a comment as one text row, "nickname: reply", in a RecyclerView. Callers
 * pass lists through success. ListAdapter then diffs the new list against the old one using
 * DIFF_CALLBACK: rows are matched by id and redrawn only when the data-class equality of the item
 * changes.
 */
package com.minovia.app.ui.video.comment

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.minovia.app.R
import com.minovia.app.data.series.entity.CommentReplyResponse
import com.minovia.app.extension.inflate
import kotlinx.android.extensions.LayoutContainer

class CommentReplyAdapter :
    ListAdapter<CommentReplyResponse, CommentReplyAdapter.ViewHolder>(DIFF_CALLBACK) {

    companion object {

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<CommentReplyResponse>() {

            override fun areItemsTheSame(oldItem: CommentReplyResponse, newItem: CommentReplyResponse): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: CommentReplyResponse, newItem: CommentReplyResponse): Boolean =
                oldItem == newItem

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(parent.inflate(R.layout.item_comment_reply))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(holder.adapterPosition)
        item?.let { holder.onBind(item) }
    }

    fun success(items: List<CommentReplyResponse>?) {
        // A null list is sent as an empty list, so every row is cleared rather than the old rows
        // being kept.
        submitList(items ?: arrayListOf())
    }


    inner class ViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView),
        LayoutContainer {

        fun onBind(itemData: CommentReplyResponse) {
            // The nickname and the reply text are joined with a colon and a space into one string
            // on the single TextView.
            containerView.findViewById<TextView>(R.id.tvReply).text = "${itemData.user.nikeName}: ${itemData.replyContent}"
        }
    }

}
