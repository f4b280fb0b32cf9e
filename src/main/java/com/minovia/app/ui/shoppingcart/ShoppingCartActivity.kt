/*
 * Shows the user's cart as a list, with a manage mode that the top-right button toggles and that
 * swaps the pay button for a delete button. The deleteing flag holds that mode. Select-all reads
 * it, and the adapter reads it through a callback. The selection on the adapter's rows drives both
 * the shown total and what pay or delete acts on. The view model's LiveData streams report load,
 * quantity-update and delete results, and a delete that succeeds or a "refresh_cart_count" bus
 * event each trigger a fresh getCartList.
 */
package com.minovia.app.ui.shoppingcart

import com.minovia.app.ui.common.BaseActivity
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.activity.viewModels
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager

import com.jeremyliao.liveeventbus.LiveEventBus
import com.minovia.app.R
import com.minovia.app.ui.account.order.CreateShoppingOrderActivity
import com.minovia.app.ui.common.SafeObserver
import com.minovia.app.ui.common.Status
import com.minovia.app.utils.ProgressDialogUtil
import com.minovia.app.utils.formatPrice

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.android.synthetic.main.activity_shopping_cart.*

@AndroidEntryPoint
class ShoppingCartActivity : BaseActivity<ShoppingCartViewModel>() {

    companion object {
        /**
         * Starts the screen with no extras, so all content comes from the view model's cart load.
         */
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, ShoppingCartActivity::class.java))
        }
    }

    override fun buildViewModel(): ShoppingCartViewModel {
        return viewModels<ShoppingCartViewModel>().value
    }

    private lateinit var shoppingCartAdapter: ShoppingCartAdapter
    // True while in manage mode. It starts false, so the screen opens in pay mode.
    private var deleteing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shopping_cart)
        initToolbar()
        initView()
    }

    @SuppressLint("SetTextI18n")
    private fun initToolbar() {
        ivBack.setOnClickListener {
            onBackPressed()
        }
        tvToolBarTile.text = "购物车"
        tvSave.isVisible = true
        tvSave.text = "管理"
    }

    private fun initView() {
        // Both branches clear every row's selection and the select-all icon, so no selection
        // survives a mode switch and the total drops to zero.
        tvSave.setOnClickListener {
            if (!deleteing) {
                deleteing = deleteing.not()
                tvSave.text = "完成"
                tvDelete.isVisible = true
                tvPay.isVisible = false
                // isInvisible keeps the amount row's space in the bar, while the pay button is
                // removed entirely.
                llAmount.isInvisible = true

                shoppingCartAdapter.data.forEach {
                    it.selected = false
                }
                shoppingCartAdapter.notifyDataSetChanged()
                updateTotalAmount()
                ivAll.isSelected = false
            } else {
                deleteing = deleteing.not()
                tvSave.text = "管理"
                tvDelete.isVisible = false
                tvPay.isVisible = true
                llAmount.isVisible = true

                shoppingCartAdapter.data.forEach {
                    it.selected = false
                }
                shoppingCartAdapter.notifyDataSetChanged()
                updateTotalAmount()
                ivAll.isSelected = false
            }
        }
        tvPay.setOnClickListener {
            // Only selected rows go to the order screen. With nothing selected the tap does
            // nothing.
            val selectedList = shoppingCartAdapter.data.filter { it.selected }
            if (selectedList.isNotEmpty()) {
                CreateShoppingOrderActivity.startActivity(this, shoppingCartAdapter.data.filter { it.selected })
            }
        }
        llAll.setOnClickListener {
            // The icon's new state becomes the target for every row. In pay mode sold-out rows are
            // forced unselected, so they never reach the total or the order.
            ivAll.isSelected = ivAll.isSelected.not()
            shoppingCartAdapter.data.forEach {
                // 售罄商品只有在管理模式下才能被选中
                if (it.isOut()) {
                    if (deleteing)
                        it.selected = ivAll.isSelected
                    else
                        it.selected = false
                } else {
                    it.selected = ivAll.isSelected
                }
            }
            shoppingCartAdapter.notifyDataSetChanged()
            updateTotalAmount()
        }
        tvDelete.setOnClickListener {
            // The delete request is sent only when at least one row is selected. Its outcome
            // arrives through delCartListLiveData.
            val ids = shoppingCartAdapter.data.filter { it.selected }.map { it.id }
            if (ids.isNotEmpty()) {
                viewModel.delCart(ids)
            }
        }
        rvCart.run {
            // 创建适配器
            shoppingCartAdapter = ShoppingCartAdapter(
                R.layout.item_shopping_cart,
                {
                    // The adapter calls this when a row's selection changes, so the total stays in
                    // step.
                    updateTotalAmount()
                },
                { num, skuId ->
                    viewModel.updateNum(num, skuId)
                },
                {
                    // Lets the adapter read the current mode each time it asks, rather than a copy
                    // taken at creation.
                    deleteing
                }
            )
            // 创建线性布局管理器，并设置垂直方向排列
            layoutManager = LinearLayoutManager(context)
            // 将自定义适配器绑定到 RecyclerView
            adapter = shoppingCartAdapter
        }
        btBack.setOnClickListener {
            onBackPressed()
        }
    }

    // Sums price times quantity over the selected rows, and a row without a SKU price counts as 0.
    // For example, 2 × 12.5 plus 1 × 3.0 gives 28.0, shown as ￥ followed by formatPrice of 28.0.
    private fun updateTotalAmount() {
        val amount = shoppingCartAdapter.data.filter { it.selected }.map {
            (it.skuResponseDto?.price ?: 0.toDouble()) * it.num
        }.sum()
        tvAmount.text = "￥${amount.formatPrice()}"
    }

    override fun initObserve() {
        viewModel.getCartListLiveData.observe(this, SafeObserver {
            when (it.status) {
                Status.LOADING -> {
                    // This dialog stays up until a SUCCESS or ERROR result arrives on this stream
                    // or the delete stream.
                    ProgressDialogUtil.showProgressDialog(this)
                }
                Status.SUCCESS -> {
                    ProgressDialogUtil.hideProgressDialog()
                    it.item?.let {
                        // An empty list hides the list, divider and bottom bar and shows the empty
                        // view. A null item leaves the views as they were. The total follows the
                        // new rows, which come unselected.
                        swipeRefresh.isVisible = it.isNotEmpty()
                        llEmpty.isVisible = !swipeRefresh.isVisible
                        viewLine.isVisible = swipeRefresh.isVisible
                        llBottom.isVisible = swipeRefresh.isVisible
                        shoppingCartAdapter.setNewInstance(it.toMutableList())
                        updateTotalAmount()
                    }
                }
                Status.ERROR -> {
                    ProgressDialogUtil.hideProgressDialog()
                    // The toast text comes from the exception and may be null.
                    Toast.makeText(this, it.exception?.errorMessage, Toast.LENGTH_SHORT).show()
                }
            }
        })
        // A quantity the server refused is read back with the rest of the cart.
        viewModel.updateCartListLiveData.observe(this, SafeObserver {
            if (it.status == Status.ERROR) {
                Toast.makeText(this, it.exception?.errorMessage, Toast.LENGTH_SHORT).show()
                // Only errors are handled. A successful quantity change needs no reload, since the
                // adapter already shows the new number.
                viewModel.getCartList()
            }
        })
        viewModel.delCartListLiveData.observe(this, SafeObserver {
            when (it.status) {
                Status.LOADING -> {
                    ProgressDialogUtil.showProgressDialog(this)
                }
                Status.SUCCESS -> {
                    // The progress dialog is not hidden here. The cart LiveData's SUCCESS and
                    // ERROR branches hide it once a result arrives there.
                    viewModel.getCartList()
                }
                Status.ERROR -> {
                    ProgressDialogUtil.hideProgressDialog()
                    Toast.makeText(this, it.exception?.errorMessage, Toast.LENGTH_SHORT).show()
                }
            }
        })
        // Any post on this key reloads the cart. The Boolean value itself is ignored.
        LiveEventBus.get("refresh_cart_count", Boolean::class.java).observe(this, SafeObserver<Boolean> {
            viewModel.getCartList()
        })
    }

}
