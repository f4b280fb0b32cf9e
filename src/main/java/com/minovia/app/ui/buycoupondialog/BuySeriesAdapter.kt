/*
 * Shows a list of series choices in which tapping a row makes it the only selected one. Items
 * arrive through success, which passes them to ListAdapter's submitList, and DIFF_CALLBACK matches
 * rows by id. The selection is not held by the adapter: it lives in the isSelected flag on the
 * shared item objects, so whoever holds the list can read the chosen series from those flags.
 */
package com.minovia.app.ui.buycoupondialog

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.minovia.app.R
import com.minovia.app.data.series.entity.ChooseExchangeSeriesVM
import com.minovia.app.extension.inflate
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_choose_exchange_series.view.*

class BuySeriesAdapter(private val onClickCallBack: (item: ChooseExchangeSeriesVM) -> Unit) :
    ListAdapter<ChooseExchangeSeriesVM, BuySeriesAdapter.ViewHolder>(
        DIFF_CALLBACK
    ) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(parent.inflate(R.layout.item_choose_exchange_series))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        getItem(holder.adapterPosition)?.let { holder.onBind(it) }
    }

    inner class ViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {
        fun onBind(itemData: ChooseExchangeSeriesVM) {
            containerView.tvTitle.text = itemData.title
            containerView.ivStatus.isSelected = itemData.isSelected
            // The listener is replaced on every bind, so it always acts on the item now shown in
            // this row.
            containerView.setOnClickListener {
                currentList.forEach {
                    it.isSelected = false
                }
                itemData.isSelected = true
                // Because the flags change in place, DiffUtil would find no difference, so a full
                // refresh is needed to redraw both the old and the new selected row.
                notifyDataSetChanged()
            }
        }
    }

    fun success(items: List<ChooseExchangeSeriesVM>) {
        submitList(items)
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ChooseExchangeSeriesVM>() {
            // Rows count as the same item when their ids match, even if other fields differ.
            override fun areItemsTheSame(oldItem: ChooseExchangeSeriesVM, newItem: ChooseExchangeSeriesVM) =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: ChooseExchangeSeriesVM, newItem: ChooseExchangeSeriesVM) =
                oldItem == newItem
        }
    }
}
