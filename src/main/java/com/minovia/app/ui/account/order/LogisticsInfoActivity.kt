/*
 * Shows logistics details for one order. start() puts the order id into the Intent, and onCreate
 * reads it back and asks OrderViewModel to load logistics for it. initObserve routes
 * orderInfoLiveData into handleLogisticsInfo, which fills the cover image, expressKey and
 * expressNo views.
 */
package com.minovia.app.ui.account.order

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.viewModels

import com.minovia.app.R
import com.minovia.app.data.account.entity.LogisticsResponse
import com.minovia.app.extension.load
import com.minovia.app.ui.common.BaseActivity
import com.minovia.app.ui.common.SafeObserver
import com.minovia.app.utils.setGradientStatusBar

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.android.synthetic.main.activity_logistics_info.*

@AndroidEntryPoint
class LogisticsInfoActivity : BaseActivity<OrderViewModel>() {

    companion object {
        const val ORDER_ID = "order_id"


        fun start(context: Context, orderId: Int) {
            val intent = Intent(context, LogisticsInfoActivity::class.java)
            intent.putExtra(ORDER_ID, orderId)
            context.startActivity(intent)
        }
    }

    override fun buildViewModel(): OrderViewModel {
        // viewModels() creates the view model lazily and scopes it to this activity.
        val viewModel by viewModels<OrderViewModel>()
        return viewModel
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_logistics_info)
        setGradientStatusBar(toolbarCommon)
        initToolbar()


        // A missing extra reads as 0, and that 0 is still passed to getLogistics.
        val orderId = intent.getIntExtra(ORDER_ID, 0)
        viewModel.getLogistics(orderId)
    }

    override fun initObserve() {
        viewModel.orderInfoLiveData.observe(this, SafeObserver(::handleLogisticsInfo))
    }


    private fun handleLogisticsInfo(info: LogisticsResponse) {
        // Only the first order detail supplies the image. With an empty list or a null
        // productInfo, the image view is left as it was.
        info.orderDetailList.firstOrNull()?.let {
            it.productInfo?.let { productInfo ->
                ivPhoto.load(productInfo.cover)
            }
        }
        tvName.text = info.expressKey
        tvOrderCode.text = info.expressNo

    }


    private fun initToolbar() {
        tvToolBarTile.text = getString(R.string.logistics_message)
        // The back arrow only closes this activity.
        ivBack.setOnClickListener {
            finish()
        }
    }

}
