/*
 * Adapts a list of integers to item_transfer_record rows through ListAdapter, which diffs each
 * submitted list against the one already shown. success is the only way a new list is handed in.
 * Each row is inflated per item and bound through ViewHolder.onBind, whose body is empty.
 */
package com.minovia.app.ui.account.ticket.transfer

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.minovia.app.R
import com.minovia.app.extension.inflate
import kotlinx.android.extensions.LayoutContainer

class TransferRecordAdapter(
    private val onClickCallBack: (Int) -> Unit,
    private val onLoadMoreCallBack: () -> Unit,
) : ListAdapter<Int, TransferRecordAdapter.ViewHolder>(DIFF_CALLBACK) {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_transfer_record))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        getItem(holder.adapterPosition)?.let { item ->
            holder.onBind(item)
        }
    }


    /**
     * submitList diffs the new list against the current one and dispatches the changes to the
     * RecyclerView.
     */
    fun success(items: List<Int>) {
        submitList(items)
    }


    inner class ViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {
        fun onBind(itemData: Int) {

        }
    }

    companion object {
        /**
         * Every pair counts as the same item with the same contents, so a new list changes only
         * the row count. Going from [4, 5] to [1, 2, 3] keeps two rows unchanged and inserts one,
         * and rows already shown are not rebound.
         */
        private val DIFF_CALLBACK =
            object : DiffUtil.ItemCallback<Int>() {
                override fun areItemsTheSame(oldItem: Int, newItem: Int): Boolean {
                    return true
                }

                override fun areContentsTheSame(oldItem: Int, newItem: Int): Boolean {
                    return true
                }
            }
    }


}
