/*
 * Confirms a shopping order before payment. The cart items arrive in the intent and are shown with
 * a running total. The address list comes back through allAddressListLiveData, and one address is
 * chosen from it and bound. Binding asks for the shipping fee of that address's province, which
 * shippingAmountLiveData then adds to the total. Picking or editing an address happens in other
 * screens that answer through onActivityResult; the list is then loaded again and the same choice
 * runs. Submit hands the items, the address id, the remark and the product total plus shipping to
 * the payment screen.
 */
package com.minovia.app.ui.account.order

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.minovia.app.R
import com.minovia.app.data.series.entity.AddressResponse
import com.minovia.app.data.series.entity.CartSKUItemResponse
import com.minovia.app.ui.address.AllAddressActivity
import com.minovia.app.ui.address.EditAddressActivity
import com.minovia.app.ui.common.BaseActivity
import com.minovia.app.ui.common.SafeObserver
import com.minovia.app.ui.common.Status
import com.minovia.app.utils.ProgressDialogUtil
import com.minovia.app.utils.formatPrice
import com.minovia.app.utils.setGradientStatusBar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.activity_create_shopping_order.*

/**
 * 确认订单: the address, the items, shipping for the address's province, a remark and the total.
 */
@AndroidEntryPoint
class CreateShoppingOrderActivity : BaseActivity<CreateShoppingOrderViewModel>() {

    companion object {
        private const val DATA = "data"
        /**
         * One request code serves both the add screen and the address list, so onActivityResult
         * treats their answers the same way.
         */
        private const val REQUEST_ADDRESS = 1001

        /**
         * The list is copied into an ArrayList because putParcelableArrayListExtra accepts only
         * that type; onCreate reads it back under DATA.
         */
        fun startActivity(context: Context, list: List<CartSKUItemResponse>) {
            val intent = Intent(context, CreateShoppingOrderActivity::class.java)
            intent.putParcelableArrayListExtra(DATA, ArrayList(list))
            context.startActivity(intent)
        }
    }

    private val productAdapter = ShoppingOrderProductAdapter(R.layout.item_shopping_order_product)
    // Shipping fee for the bound address. It stays 0 until the shipping request succeeds and is
    // reset to 0 whenever an address is bound, so a fee never outlives its province.
    private var shippingAmount = 0.0

    override fun buildViewModel(): CreateShoppingOrderViewModel {
        return viewModels<CreateShoppingOrderViewModel>().value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_shopping_order)
        setGradientStatusBar(this, toolbarCommon)
        tvToolBarTile.text = getString(R.string.shop_create_order)
        ivBack.setOnClickListener { finish() }

        // A missing extra gives an empty cart rather than null.
        viewModel.cartList = intent.getParcelableArrayListExtra<CartSKUItemResponse>(DATA) ?: ArrayList()
        rvProduct.layoutManager = LinearLayoutManager(this)
        rvProduct.adapter = productAdapter
        productAdapter.setNewInstance(viewModel.cartList)
        // Shows the product total with zero shipping before any address is known.
        updateTotal()

        llAddress.setOnClickListener {
            // With no address yet the add screen opens directly; otherwise one is picked from the list.
            if (viewModel.addressResponse == null) {
                EditAddressActivity.startActivity(this, REQUEST_ADDRESS)
            } else {
                AllAddressActivity.startActivity(this, REQUEST_ADDRESS)
            }
        }
        tvSubmit.setOnClickListener {
            val address = viewModel.addressResponse
            if (address == null) {
                Toast.makeText(this, getString(R.string.shop_add_address), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The amount sent is the same sum updateTotal shows; for example, products at 99.0
            // plus shipping of 10.0 sends 109.0.
            ChooseShoppingPayActivity.startActivity(
                this,
                viewModel.cartList,
                address.id,
                etRemark.text.toString(),
                viewModel.getProductTotalAmount() + shippingAmount
            )
        }
    }

    override fun initObserve() {
        viewModel.allAddressListLiveData.observe(this, SafeObserver {
            when (it.status) {
                Status.LOADING -> ProgressDialogUtil.showProgressDialog(this)
                Status.SUCCESS -> {
                    ProgressDialogUtil.hideProgressDialog()
                    val list = it.item ?: mutableListOf()
                    // Keeps the address already chosen while it still exists, else the default one,
                    // else the first.
                    viewModel.addressResponse = list.firstOrNull { address -> address.id == viewModel.addressResponse?.id }
                        ?: list.firstOrNull { address -> address.isDefault == 1 } ?: list.firstOrNull()
                    bindAddress(viewModel.addressResponse)
                }
                Status.ERROR -> {
                    ProgressDialogUtil.hideProgressDialog()
                    Toast.makeText(this, it.exception?.errorMessage, Toast.LENGTH_SHORT).show()
                }
            }
        })
        viewModel.shippingAmountLiveData.observe(this, SafeObserver {
            when (it.status) {
                Status.LOADING -> {
                }
                Status.SUCCESS -> {
                    shippingAmount = it.item ?: 0.0
                    updateTotal()
                }
                Status.ERROR -> Toast.makeText(this, it.exception?.errorMessage, Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun bindAddress(address: AddressResponse?) {
        tvNoAddress.visibility = if (address == null) View.VISIBLE else View.GONE
        llAddressInfo.visibility = if (address == null) View.GONE else View.VISIBLE
        // Reset before the request, so the total drops the old province's fee until the new one
        // arrives.
        shippingAmount = 0.0
        updateTotal()
        if (address != null) {
            tvName.text = address.receiverName
            tvMobile.text = address.receiverPhone
            tvAddress.text = "${address.province}${address.city}${address.county}${address.address}"
            // Cart items without skuResponseDto or productId are left out of the product ids, and
            // a missing province is sent as an empty string.
            viewModel.requestShipping(address.province ?: "", viewModel.cartList.mapNotNull { it.skuResponseDto?.productId })
        }
    }

    // Both texts are built with formatPrice and a ￥ sign, and the product sum is read from
    // getProductTotalAmount on every call.
    private fun updateTotal() {
        tvShipping.text = "￥${formatPrice(shippingAmount)}"
        tvTotal.text = "￥${formatPrice(viewModel.getProductTotalAmount() + shippingAmount)}"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_ADDRESS) {
            if (resultCode == Activity.RESULT_OK) {
                // The picked address comes back under the same "data" key that AllAddressActivity
                // writes. Only its id matters afterwards, because the list observer matches the
                // freshly read list against it by id.
                data?.getParcelableExtra<AddressResponse>(DATA)?.let { viewModel.addressResponse = it }
            }
            // The list is read again, since addresses may have been added, edited or deleted.
            viewModel.init()
        }
    }
}
