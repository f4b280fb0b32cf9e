package com.minovia.app.ui.account.order

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.minovia.app.R
import com.minovia.app.ui.common.BaseViewModelActivity

class OrderDetailActivity: BaseViewModelActivity<OrderViewModel>() {

    companion object{
        /**
         * The id is sent as an Int extra under "orderId", so it must be read back with getIntExtra
         * and the same key.
         */
        fun start(context: Context, orderId:Int) {
            val intent = Intent(context, OrderDetailActivity::class.java).apply {
                   putExtra("orderId", orderId)
                }
            context.startActivity(intent)
        }
    }

    override fun initObserve() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_detail)
    }

    override fun buildViewModel(): OrderViewModel {
        return viewModels<OrderViewModel>().value
    }
}
