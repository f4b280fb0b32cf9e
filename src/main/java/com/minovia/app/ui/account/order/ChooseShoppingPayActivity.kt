/*
 * Checkout screen that takes the cart lines, address id, remark and total from its Intent, lets
 * the user pick a pay type and reports the outcome. The view model holds the order data and makes
 * the request; the activity keeps only the chosen type, the shown price and the pending-payment
 * flag. Results come from two places, the view model's LiveData and the event bus. Each path hides
 * the progress dialog and opens the result dialog, whose callbacks can retry pay(), open the order
 * list or close the screen.
 */
package com.minovia.app.ui.account.order

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import com.jeremyliao.liveeventbus.LiveEventBus
import com.minovia.app.R
import com.minovia.app.data.series.entity.CartSKUItemResponse
import com.minovia.app.ui.common.BaseActivity
import com.minovia.app.ui.common.SafeObserver
import com.minovia.app.ui.common.Status
import com.minovia.app.utils.ProgressDialogUtil
import com.minovia.app.utils.formatPrice
import com.minovia.app.utils.setGradientStatusBar
import com.tencent.mm.opensdk.modelbase.BaseResp
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.activity_choose_shopping_pay.*

/**
 * 选择支付方式: creates the merchandise order and pays it with Alipay (payType 1) or WeChat (2), then
 * shows the result in PayResultDialogFragment.
 */
@AndroidEntryPoint
class ChooseShoppingPayActivity : BaseActivity<ChooseShoppingPayViewModel>() {

    companion object {
        private const val DATA = "data"
        private const val ADDRESS_ID = "address_id"
        private const val REMARK = "remark"
        private const val PRICE = "price"

        /**
         * This is the only entry point shown: onCreate reads these extras back under the same
         * keys. The list is copied into an ArrayList because putParcelableArrayListExtra requires
         * one, and each CartSKUItemResponse must be Parcelable.
         */
        fun startActivity(context: Context, cartList: List<CartSKUItemResponse>, addressId: Int, remark: String, price: Double) {
            val intent = Intent(context, ChooseShoppingPayActivity::class.java)
            intent.putParcelableArrayListExtra(DATA, ArrayList(cartList))
            intent.putExtra(ADDRESS_ID, addressId)
            intent.putExtra(REMARK, remark)
            intent.putExtra(PRICE, price)
            context.startActivity(intent)
        }
    }

    // Only 1 and 2 are ever set, through selectPayType, and 1 is the starting choice.
    private var payType = 1
    private var price = 0.0

    /**
     * Set while a WeChat payment waits for its answer on "REFRESH_WECHAT_PAYMENT".
     */
    private var wechatPaying = false

    // value returns the instance kept for this activity across configuration changes and creates
    // it on first access.
    override fun buildViewModel(): ChooseShoppingPayViewModel {
        return viewModels<ChooseShoppingPayViewModel>().value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_shopping_pay)
        setGradientStatusBar(this, toolbarCommon)
        tvToolBarTile.text = getString(R.string.shop_choose_pay)
        ivBack.setOnClickListener { finish() }

        // Missing extras fall back to an empty cart, address id 0, an empty remark and price 0.0,
        // so the screen still opens instead of crashing.
        viewModel.cartList = intent.getParcelableArrayListExtra<CartSKUItemResponse>(DATA) ?: ArrayList()
        viewModel.addressId = intent.getIntExtra(ADDRESS_ID, 0)
        viewModel.remark = intent.getStringExtra(REMARK) ?: ""
        price = intent.getDoubleExtra(PRICE, 0.0)
        tvPrice.text = "￥${formatPrice(price)}"

        selectPayType(1)
        llAliPay.setOnClickListener { selectPayType(1) }
        llWeChat.setOnClickListener { selectPayType(2) }
        tvPay.setOnClickListener { pay() }
    }

    private fun selectPayType(type: Int) {
        payType = type
        ivAliPay.isSelected = type == 1
        // Any type other than 1 counts as WeChat, so exactly one of the two icons is selected.
        ivWeChat.isSelected = type != 1
    }

    private fun pay() {
        // The flag is set before the request so that the bus event for this payment is accepted;
        // with payType 1 it is false and bus events are ignored.
        wechatPaying = payType != 1
        viewModel.createOrder(this, payType)
    }

    override fun initObserve() {
        viewModel.createOrderLiveData.observe(this, SafeObserver {
            when (it.status) {
                // The progress dialog stays up until SUCCESS, ERROR or the bus event hides it.
                Status.LOADING -> ProgressDialogUtil.showProgressDialog(this)
                Status.SUCCESS -> {
                    ProgressDialogUtil.hideProgressDialog()
                    showPayResult(true)
                }
                Status.ERROR -> {
                    ProgressDialogUtil.hideProgressDialog()
                    // The error toast shows first, then the failure dialog, whose rePay calls
                    // pay() again with the current pay type.
                    Toast.makeText(this, it.exception?.errorMessage, Toast.LENGTH_SHORT).show()
                    showPayResult(false)
                }
            }
        })
        // WeChat answers only here; createOrderLiveData stays LOADING after a WeChat order.
        LiveEventBus.get("REFRESH_WECHAT_PAYMENT", BaseResp::class.java)
            .observe(this, SafeObserver {
                // The flag is cleared first, so a second event for the same payment is ignored.
                // Only ERR_OK counts as success; any other errCode, a user cancel included, shows
                // the failure dialog.
                if (wechatPaying) {
                    wechatPaying = false
                    ProgressDialogUtil.hideProgressDialog()
                    showPayResult(it.errCode == BaseResp.ErrCode.ERR_OK)
                }
            })
    }

    private fun showPayResult(success: Boolean) {
        // A new dialog is shown each time under the tag "PAY_RESULT". gotoOrder opens
        // OrderActivity and closes this screen, back only closes it, and rePay starts the payment
        // again.
        PayResultDialogFragment.newInstance(
            success,
            formatPrice(price),
            null,
            gotoOrder = {
                OrderActivity.startActivity(this)
                finish()
            },
            rePay = { pay() },
            back = { finish() }
        ).show(supportFragmentManager, "PAY_RESULT")
    }
}
