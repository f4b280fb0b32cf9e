/*
 * Shows a list of comments, each with the author's avatar, name, a month-day date, the text and a
 * nested list of its replies. The reply list is cut to maxReplyCount until the comment's "see all"
 * entry is tapped. Rows are diffed by id, then by equality. The CommentResponse objects are shared
 * with the caller and changed in place: plusReply updates the reply count and list, and a tap sets
 * isAll. After each change the row is redrawn with notifyItemChanged.
 */
package com.minovia.app.ui.video.comment

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.minovia.app.R
import com.minovia.app.data.series.entity.CommentReplyResponse
import com.minovia.app.data.series.entity.CommentResponse
import com.minovia.app.extension.inflate
import com.minovia.app.extension.loadUserAvatar
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.min
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_comment_content.*

class CommentAdapter(
    private val onReplyCallBack: (CommentResponse) -> Unit
) : ListAdapter<CommentResponse, CommentAdapter.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * Two rows are the same comment when their ids match; equality of the whole object decides
         * whether the row is redrawn.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<CommentResponse>() {
            override fun areItemsTheSame(
                oldItem: CommentResponse,
                newItem: CommentResponse
            ): Boolean = oldItem.id == newItem.id

            override fun areContentsTheSame(
                oldItem: CommentResponse,
                newItem: CommentResponse
            ): Boolean = oldItem == newItem
        }
    }

    // Number of replies shown before the "see all" entry is offered
    val maxReplyCount: Int = 3

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_comment_content))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The item is looked up through the holder's adapterPosition rather than the position
        // argument.
        val item = getItem(holder.adapterPosition) ?: return
        holder.onBind(item)
    }

    fun success(items: MutableList<CommentResponse>) {
        submitList(items)
    }

    fun plusReply(replyResponse: CommentReplyResponse) {
        // Only the first comment with a matching id is updated; if no comment in the list matches,
        // the reply is ignored.
        val comment = currentList.firstOrNull { comment -> comment.id == replyResponse.commentId}
        if (comment != null) {
            var adapterPosition = currentList.indexOf(comment)
            // The comment is changed in place, so no new list is submitted for diffing and the row
            // has to be refreshed by hand below. For example, a count going from 3 to 4 makes the
            // "see all" entry appear.
            comment.replyNum += 1
            if (comment.replyList == null) {
                comment.replyList = arrayListOf()
            }
            // plus returns a new list with the reply added at the end, which replaces the old one.
            comment.replyList = comment.replyList?.plus(replyResponse)

            if (adapterPosition > -1 && adapterPosition < currentList.size) {
                notifyItemChanged(adapterPosition)
            }

        }
    }

    inner class ViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {

        private fun getDateString(time: Long): String {
            var date = ""
            try {
                // The date is formatted as month-day; if formatting throws, an empty string is
                // shown.
                val sdf = SimpleDateFormat("MM-dd")
                date = sdf.format(Date(time))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return date
        }

        fun onBind(itemData: CommentResponse) {

            ivCommentUserAvatar.loadUserAvatar(itemData.user.headIcon)
            tvCommentUserName.text = itemData.user.nikeName
            tvCommentDate.text = getDateString(itemData.createTime)
            tvCommentContent.text = itemData.commentContent

            // With replyNum 5 and isAll false the entry is shown; with replyNum 3 it is hidden.
            tvSeeAllReply.visibility = if (!itemData.isAll && itemData.replyNum > maxReplyCount) View.VISIBLE else View.GONE
            constReply.visibility = if (itemData.replyNum > 0) View.VISIBLE else View.GONE

            // Setting isAll on the shared item and rebinding makes the row show every reply and
            // hide this entry.
            tvSeeAllReply.setOnClickListener {
                itemData.isAll = true
                notifyItemChanged(adapterPosition)
            }
            tvSeeAllReply.text = "共${itemData.replyNum}条回复"

            // A new reply adapter and layout manager are made on every bind.
            val adapter = CommentReplyAdapter()
            rvCommentReply.layoutManager = LinearLayoutManager(containerView.context)
            rvCommentReply.adapter = adapter
            if (rvCommentReply.itemAnimator is SimpleItemAnimator) {
                (rvCommentReply.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
                    false
            }

            // For 5 replies with isAll false, replies 0 to 2 are shown; a null replyList passes
            // null through.
            adapter.success(
                itemData.replyList?.subList(
                    0,
                    if (itemData.isAll) {
                        itemData.replyList?.size?:0
                    } else {
                        min(maxReplyCount, itemData.replyList?.size?:0)
                    }
                )
            )

            // Tapping reply hands this comment to the callback given to the constructor.
            tvCommentReply.setOnClickListener {
                onReplyCallBack(itemData)
            }

        }

    }

}
