/*
 * Shows a list of addresses in a RecyclerView and lets the user pick one. New lists arrive through
 * success, which hands them to ListAdapter's diffing. Each ViewHolder binds one address and sets
 * its click listeners. Tapping a row rewrites the isSelected flag on every item in currentList and
 * then redraws all rows. Tapping the edit area passes that row's address to the constructor
 * callback.
 */
package com.minovia.app.ui.address

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.minovia.app.R
import com.minovia.app.data.series.entity.AddressResponse
import com.minovia.app.extension.inflate
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_all_address.view.*

class AllAddressAdapter constructor(private val onEditClickCallBack: ((AddressResponse) -> Unit)) :
    ListAdapter<AddressResponse, AllAddressAdapter.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<AddressResponse> =
            object : DiffUtil.ItemCallback<AddressResponse>() {

                // Rows count as the same address when their ids match, so a reloaded item with an
                // equal id keeps its row.
                override fun areItemsTheSame(
                    oldItem: AddressResponse,
                    newItem: AddressResponse
                ): Boolean {
                    return oldItem.id == newItem.id
                }

                // Content changes are found with the item's own equality.
                override fun areContentsTheSame(
                    oldItem: AddressResponse,
                    newItem: AddressResponse
                ): Boolean {
                    return oldItem == newItem
                }
            }
    }

    fun success(items: List<AddressResponse>) {
        submitList(items)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflatedView = parent.inflate(R.layout.item_all_address)
        return ViewHolder(inflatedView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The item is looked up by the holder's adapter position, not by the position argument.
        getItem(holder.adapterPosition)?.let(holder::onBind)
    }

    inner class ViewHolder(
        override val containerView: View
    ) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        fun onBind(itemData: AddressResponse) {
            // The check mark and the name and phone colours all follow isSelected, so a selected
            // row is marked in both ways.
            containerView.ivSelected.visibility = if (itemData.isSelected) View.VISIBLE else View.GONE
            containerView.tvName.text = itemData.receiverName
            containerView.tvMobile.text = itemData.receiverPhone
            val color = if (itemData.isSelected) Color.parseColor("#00CCE1") else Color.parseColor("#040F25")
            // The default tag shows only when isDefault is exactly 1.
            containerView.tvDefault.visibility = if (itemData.isDefault == 1) View.VISIBLE else View.GONE
            containerView.tvName.setTextColor(color)
            containerView.tvMobile.setTextColor(color)

            // The four parts are joined with no separator.
            containerView.tvAddress.text =
                "${itemData.province}${itemData.city}${itemData.county}${itemData.address}"

            // Tapping a row makes it the only selected address
            containerView.setOnClickListener {
                // Selection is changed on the existing items in place and no new list is
                // submitted, so the whole list is redrawn. That redraw clears the mark on the row
                // that was selected before.
                currentList.forEach { address ->
                    address.isSelected = address.id == itemData.id
                }
                notifyDataSetChanged()
            }
            containerView.rlEdit.setOnClickListener {
                onEditClickCallBack.invoke(itemData)
            }
        }
    }
}
