/*
 * Shows orders in a RecyclerView list. Each row shows the order number, a status label, a nested
 * list of order details, the formatted total and two action buttons whose labels and callbacks
 * depend on the status. DiffUtil matches rows by id and then by full equality. success() submits a
 * fresh copy of the items. deleteById() later removes rows from that same copy, so success() must
 * be called first.
 */
package com.minovia.app.ui.account.order

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.minovia.app.R
import com.minovia.app.data.account.entity.OrderListContent
import com.minovia.app.extension.inflate
import com.minovia.app.utils.formatPrice
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_order.view.*

class OrderListAdapter(
    private val onClickCallBack: (data: OrderListContent) -> Unit,
    private val onLoadMoreCallBack: () -> Unit,
    private val orderCancelCallBack: (data: OrderListContent) -> Unit,
    private val orderPayCallBack: (data: OrderListContent) -> Unit,
    private val confirmReceiveCallBack: (data: OrderListContent) -> Unit,
    private val watchFlowCallBack: (data: OrderListContent) -> Unit
) : ListAdapter<OrderListContent, OrderListAdapter.ViewHolder>(DIFF_CALLBACK) {


    // Reassigned on every bind, so it only holds the nested adapter of the row bound most
    // recently.
    private lateinit var orderContentListAdapter : OrderContentListAdapter

    companion object {

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<OrderListContent>() {

            override fun areItemsTheSame(
                oldItem: OrderListContent,
                newItem: OrderListContent
            ): Boolean {
                // Rows with the same id count as the same order, even when their other fields
                // differ.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: OrderListContent,
                newItem: OrderListContent
            ): Boolean {
                // Uses OrderListContent's equals to decide whether a matched row must be rebound.
                return oldItem == newItem
            }
        }
    }

    // statuses whose action buttons are shown
    private  val showBtnArr = arrayOf(
        1, 3
    )


    inner class ViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {

        @SuppressLint("SetTextI18n")
        fun onBind(itemData: OrderListContent) {

                containerView.tvName.text = "订单号" + itemData.orderNo
                containerView.tvOrderState.text = getOrderState(itemData.status)

                containerView.apply {
                    // Each bind builds a new nested adapter and layout manager, so a recycled row
                    // never keeps the details of its previous order.
                    orderContentListAdapter = OrderContentListAdapter()
                    rcContent.apply {
                        layoutManager = LinearLayoutManager(context)
                        adapter = orderContentListAdapter
                    }
                    orderContentListAdapter.setNewInstance(itemData.orderDetailList.toMutableList())

            }

            containerView.tvTotal.text = "合计￥${formatPrice(itemData.amount)}"

            containerView.setOnClickListener {
                onClickCallBack(itemData)
            }

            // Status 3 (awaiting receipt) relabels the buttons "confirm receipt" and "view
            // logistics". Every other status shows "pay" and "cancel order".
            containerView.tvPay.text = if(itemData.status == 3) "确认收货" else "支付"
            containerView.tvCancel.text = if(itemData.status == 3) "查看物流" else "取消订单"

            // Repeats the status 3 check so each click calls the callback that matches the label
            // shown.
            containerView.tvPay.setOnClickListener {
                if(itemData.status == 3){
                    confirmReceiveCallBack(itemData)
                }else{
                    orderPayCallBack(itemData)
                }
            }

            containerView.tvCancel.setOnClickListener {
                if(itemData.status == 3){
                    watchFlowCallBack(itemData)
                }else{
                    orderCancelCallBack(itemData)
                }
            }

            // The buttons show only for statuses 1 and 3. For example, a status 2 order hides
            // them, so the pay and cancel branches can only fire for status 1.
            containerView.groupBtn.visibility  = if(showBtnArr.contains(itemData.status)) View.VISIBLE else View.GONE

        }
    }

    private lateinit var dataList: MutableList<OrderListContent>


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_order))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(holder.adapterPosition)
        if (item != null) holder.onBind(item)
    }

    fun success(items: List<OrderListContent>) {
        // A new list on each call means earlier deletions never carry over into the next load.
        dataList = mutableListOf()

        dataList.addAll(items)

        submitList(dataList)

    }

    // Throws if success() has not run yet, because dataList is lateinit. An unknown id finds index
    // -1 and leaves the list unchanged.
    fun deleteById(id : Int) {
        val findIndex = dataList.indexOfFirst {
            it.id == id
        }

        if (findIndex > -1) {
            dataList.removeAt(findIndex)
            notifyItemRemoved(findIndex)
        }
    }
    private fun getOrderState(status : Int):String{

        // Maps statuses 1 to 5 to pending payment, pending shipment, pending receipt, completed
        // and cancelled. Any other value gives empty text.
        return when (status) {
            1-> "待支付"
            2-> "待发货"
            3 -> "待收货"
            4 -> "已完成"
            5 -> "已取消"
            else -> ""
        }

    }

}
