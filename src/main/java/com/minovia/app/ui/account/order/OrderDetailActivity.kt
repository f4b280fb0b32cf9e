/*
 * Shows one order's number, line items, total and receiver. The caller passes the order id as an
 * intent extra. onCreate reads that id and asks the ViewModel to load through getLogistics. The
 * view is filled only when orderInfoLiveData emits to the observer.
 */
package com.minovia.app.ui.account.order

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.minovia.app.R
import androidx.recyclerview.widget.LinearLayoutManager
import com.minovia.app.ui.common.BaseViewModelActivity
import com.minovia.app.ui.common.SafeObserver
import com.minovia.app.utils.formatPrice
import kotlinx.android.synthetic.main.activity_order_detail.*

class OrderDetailActivity: BaseViewModelActivity<OrderViewModel>() {

    companion object{
        /**
         * Puts the id under the "orderId" key that onCreate reads back.
         */
        fun start(context: Context, orderId:Int) {
            val intent = Intent(context, OrderDetailActivity::class.java).apply {
                   putExtra("orderId", orderId)
                }
            context.startActivity(intent)
        }
    }

    override fun initObserve() {
        // Each emission rebuilds the layout manager and the adapter from that order's
        // orderDetailList.
        viewModel.orderInfoLiveData.observe(this, SafeObserver {
            tvOrderNo.text = "订单号" + it.orderNo
            rcContent.layoutManager = LinearLayoutManager(this)
            rcContent.adapter = OrderContentListAdapter().apply { setNewInstance(it.orderDetailList.toMutableList()) }
            tvTotal.text = "合计￥${formatPrice(it.amount)}"
            // Fields are joined with spaces between name, phone and address, with no gap inside
            // province, city, county and address; with no receiver the text is set to null.
            tvReceiver.text = it.shippingReceiver?.run { "$receiverName $receiverPhone $province$city$county$address" }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_detail)
        // The id defaults to 0 when the extra is missing, and that 0 is passed to getLogistics.
        viewModel.getLogistics(intent.getIntExtra("orderId", 0))
    }

    override fun buildViewModel(): OrderViewModel {
        return viewModels<OrderViewModel>().value
    }
}
