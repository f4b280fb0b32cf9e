/*
 * Shows a list of the user's orders, which can be filtered by a status passed in the fragment
 * arguments. The adapter's callbacks send taps to the detail and logistics screens, to the cancel
 * and confirm calls on the view model, and to a payment dialog. LiveData results from the view
 * model then refresh the adapter and show dialogs. A WeChat payment result arriving on the event
 * bus removes the order whose id was stored in the view model before paying.
 */
package com.minovia.app.ui.account.order

import com.minovia.app.ui.common.BaseViewModelFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.jeremyliao.liveeventbus.LiveEventBus
import com.minovia.app.R
import com.minovia.app.data.series.entity.CreateCouponOrderAndPayVM
import com.minovia.app.ui.buycoupondialog.CouponChoosePayDialogFragment
import com.minovia.app.ui.common.SafeObserver
import com.minovia.app.ui.common.Status
import com.minovia.app.utils.ProgressDialogUtil
import com.minovia.app.utils.confirmReceiptGoodsDialog
import com.minovia.app.utils.orderCancelDialog
import com.minovia.app.utils.orderConfirmDialog
import com.tencent.mm.opensdk.modelbase.BaseResp
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class OrderListFragment : BaseViewModelFragment<OrderListViewModel>() {

    companion object {
        private const val ORDER_STATUS = "order_status"

        /**
         * A null status leaves the arguments unset, so the read in onActivityCreated yields null
         * and the view model gets no status filter.
         */
        fun newInstance(status: Int?): OrderListFragment {
            return OrderListFragment().apply {
                if (status != null) {
                    val bundle = Bundle().apply {
                        putInt(ORDER_STATUS, status)
                    }
                    arguments = bundle
                }
            }
        }
    }


    internal val adapter: OrderListAdapter by lazy {
        OrderListAdapter({
            OrderDetailActivity.start(requireContext(), it.id)
        }, {
        }, {
            // 取消订单
            viewModel.cancelOrder(it.id)
        }, {
            // 套餐 立即支付
            viewModel.payOrderId = it.id
            // The id is stored before the dialog opens so that onWechatPayResult can later remove
            // that row. If fragmentManager is null, no dialog opens but the id stays stored.
            fragmentManager?.let { fm ->
                val params = CreateCouponOrderAndPayVM(null, it.orderNo, it.payAmout.toString())
                // The callback given to the dialog reloads the whole list rather than editing a
                // single row.
                CouponChoosePayDialogFragment.newInstance(params) {
                    viewModel.getOrderList()
                }.show(fm, "PAY")
            }
        }, {
            // 确认收货
            val activity = requireActivity()
            // The row is removed at once, before the confirm request is sent, so the removal does
            // not wait for confirmOrderLiveData.
            confirmReceiptGoodsDialog(activity, it) {
                adapter.deleteById(it.id)
                viewModel.confirmOrder(it.id)
            }
        }, {
            // 物流信息
            LogisticsInfoActivity.start(requireContext(), it.id)
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_order_list, container, false)
    }

    override fun buildViewModel(): OrderListViewModel {
        return viewModels<OrderListViewModel>().value
    }

    override fun initObserve() {
        // 初始化订单列表
        viewModel.orderListLiveData.observe(this, SafeObserver { orders ->
            adapter.success(orders)
            adapter.notifyDataSetChanged()
            // The empty-state view is looked up on every emission and shown only when the list has
            // no orders.
            requireView().findViewById<LinearLayout>(R.id.llEmpty).visibility = if (orders.isEmpty()) View.VISIBLE else View.GONE
        })
        viewModel.orderCancelLiveData.observe(this, SafeObserver {
            if (it.status == Status.SUCCESS) {
                // Removal waits until the dialog's callback runs. If the result carries no id, the
                // adapter is asked to delete id 0.
                orderCancelDialog(requireActivity()) {
                    // 订单状态有值时，从列表中删除该订单
                    viewModel.orderStatus?.let { _ ->
                        adapter.deleteById(it.item ?: 0)
                    }
                    adapter.notifyDataSetChanged()
                }
            }
        })
        viewModel.confirmOrderLiveData.observe(this, SafeObserver {
            orderConfirmDialog(requireActivity())
        })

        LiveEventBus.get("REFRESH_WECHAT_PAYMENT", BaseResp::class.java)
            .observe(this, SafeObserver {
                onWechatPayResult(it)
            })
    }

    private fun onWechatPayResult(resp: BaseResp?) {
        ProgressDialogUtil.hideProgressDialog()
        // Only ERR_OK removes the row. Any other code, or a null response, leaves the list
        // unchanged.
        if (resp != null && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            adapter.deleteById(viewModel.payOrderId)
        }
        // The stored id is cleared on every result, so a later bus event cannot delete the same
        // order again.
        viewModel.payOrderId = 0
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initRecycle()
        // This must run before getOrderList so that the first load uses the status filter.
        viewModel.orderStatus = arguments?.getInt(ORDER_STATUS)
        viewModel.getOrderList()
    }

    private fun initRecycle() {
        requireView().findViewById<RecyclerView>(R.id.rvOrderList).run {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            adapter = this@OrderListFragment.adapter
            // Turning off change animations keeps rows from cross-fading when the whole list is
            // rebound.
            if (requireView().findViewById<RecyclerView>(R.id.rvOrderList).itemAnimator is SimpleItemAnimator) {
                (requireView().findViewById<RecyclerView>(R.id.rvOrderList).itemAnimator as SimpleItemAnimator).run { supportsChangeAnimations = false }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Because onActivityCreated also loads the list, the first display requests it twice; each
        // later resume reloads it once.
        viewModel.getOrderList()
    }

}
