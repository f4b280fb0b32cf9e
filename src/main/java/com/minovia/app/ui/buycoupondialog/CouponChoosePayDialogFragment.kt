/*
 * Bottom dialog that takes payment for a coupon. The parcelled params give the price shown and
 * either an order number to pay or a coupon id to order. The pay button sends one of them, with
 * the chosen payType, to the view model. Alipay results arrive through buyCouponLiveData. A WeChat
 * result comes back on the "REFRESH_WECHAT_PAYMENT" event bus channel and is accepted only while
 * wechatPaying is set. Both paths end in paid, which reports success, runs callback and closes the
 * dialog.
 */
package com.minovia.app.ui.buycoupondialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.jeremyliao.liveeventbus.LiveEventBus
import com.minovia.app.App
import com.minovia.app.R
import com.minovia.app.data.series.entity.CreateCouponOrderAndPayVM
import com.minovia.app.ui.common.SafeObserver
import com.minovia.app.ui.common.Status
import com.minovia.app.utils.ProgressDialogUtil
import com.minovia.app.utils.formatPrice
import com.tencent.mm.opensdk.modelbase.BaseResp
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.dialog_coupon_choose_pay.*

/**
 * Pays a new coupon order (couponId set) or an existing order (orderNo set) with Alipay (payType 1)
 * or WeChat (2). callback runs once the payment succeeds.
 */
@AndroidEntryPoint
class CouponChoosePayDialogFragment(val callback: () -> Unit = {}) : DialogFragment() {

    companion object {
        private const val PARAMS = "params"

        fun newInstance(params: CreateCouponOrderAndPayVM, callback: () -> Unit): CouponChoosePayDialogFragment {
            val fragment = CouponChoosePayDialogFragment(callback)
            fragment.arguments = Bundle().apply { putParcelable(PARAMS, params) }
            return fragment
        }
    }

    private val viewModel: BuyCouponViewModel by viewModels { App.viewModelFactory(this, arguments) }
    // 1 means Alipay and any other value WeChat. It starts at 1, and selectPayType keeps the icons
    // and this value in step.
    private var payType = 1

    /**
     * Set while a WeChat payment waits for its answer on "REFRESH_WECHAT_PAYMENT".
     */
    private var wechatPaying = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_coupon_choose_pay, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Recreated by the system, the dialog has no callback, so it closes.
        if (savedInstanceState != null) return dismiss()
        // Without params nothing below runs, so no price, listeners or observers are set.
        val params = arguments?.getParcelable<CreateCouponOrderAndPayVM>(PARAMS) ?: return
        tvPrice.text = "￥${formatPrice(params.price)}"
        selectPayType(1)
        llAliPay.setOnClickListener { selectPayType(1) }
        llWeChat.setOnClickListener { selectPayType(2) }
        ivClose.setOnClickListener { dismiss() }
        tvPay.setOnClickListener {
            // Set on every tap, before the request, so a bus answer is accepted only for a WeChat
            // attempt started here; an Alipay tap clears it.
            wechatPaying = payType != 1
            // An order number takes precedence over a coupon id; with neither, the tap sends
            // nothing.
            if (params.orderNo != null) {
                viewModel.payOrder(requireActivity(), params.orderNo, payType)
            } else if (params.couponId != null) {
                viewModel.createOrderCoupon(requireActivity(), params.couponId, payType)
            }
        }

        viewModel.buyCouponLiveData.observe(viewLifecycleOwner, SafeObserver {
            when (it.status) {
                Status.LOADING -> ProgressDialogUtil.showProgressDialog(requireActivity())
                Status.SUCCESS -> {
                    ProgressDialogUtil.hideProgressDialog()
                    paid()
                }
                Status.ERROR -> {
                    ProgressDialogUtil.hideProgressDialog()
                    // A missing error message falls back to the generic pay-failure text.
                    Toast.makeText(requireContext(), it.exception?.errorMessage ?: getString(R.string.shop_pay_fail), Toast.LENGTH_SHORT).show()
                }
            }
        })
        // WeChat answers only here; buyCouponLiveData stays LOADING after a WeChat order.
        LiveEventBus.get("REFRESH_WECHAT_PAYMENT", BaseResp::class.java)
            .observe(viewLifecycleOwner, SafeObserver {
                // Cleared at once, so a second event for the same payment cannot call paid twice.
                if (wechatPaying) {
                    wechatPaying = false
                    ProgressDialogUtil.hideProgressDialog()
                    if (it.errCode == BaseResp.ErrCode.ERR_OK) {
                        paid()
                    } else {
                        Toast.makeText(requireContext(), getString(R.string.shop_pay_fail), Toast.LENGTH_SHORT).show()
                    }
                }
            })
    }

    private fun selectPayType(type: Int) {
        payType = type
        ivAliPay.isSelected = type == 1
        // Any type other than 1 marks WeChat, so exactly one icon is selected.
        ivWeChat.isSelected = type != 1
    }

    private fun paid() {
        Toast.makeText(requireContext(), getString(R.string.shop_pay_success), Toast.LENGTH_SHORT).show()
        callback()
        // Uses dismissAllowingStateLoss because the answer can arrive after the activity's state
        // has been saved, such as on return from the payment app; a plain dismiss would throw
        // IllegalStateException then.
        dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window: Window = dialog.window!!
        // The window is set up here because requestFeature has to come before the dialog's content
        // is set.
        window.requestFeature(Window.FEATURE_NO_TITLE)
        window.setGravity(Gravity.BOTTOM)
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }
}
