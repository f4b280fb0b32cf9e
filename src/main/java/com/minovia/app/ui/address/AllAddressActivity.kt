/*
 * Shows the user's addresses so one can be picked. The list is loaded on create and again whenever
 * the edit screen returns RESULT_OK. An item's edit action or tvAdd opens EditAddressActivity
 * under REQUEST_EDIT. tvSave finishes the screen and puts the selected address in the result only
 * when one is selected.
 */
package com.minovia.app.ui.address

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.minovia.app.R
import com.minovia.app.ui.common.BaseActivity
import com.minovia.app.ui.common.SafeObserver
import com.minovia.app.ui.common.Status
import com.minovia.app.utils.ProgressDialogUtil
import com.minovia.app.utils.setGradientStatusBar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.activity_all_address.*

/**
 * 收货地址: the list, add and edit through EditAddressActivity, and 确定 returns the selected address
 * under "data" with RESULT_OK.
 */
@AndroidEntryPoint
class AllAddressActivity : BaseActivity<AllAddressViewModel>() {

    companion object {
        private const val REQUEST_EDIT = 1002

        /**
         * Started for a result, so the caller's requestCode comes back with the chosen address.
         */
        fun startActivity(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, AllAddressActivity::class.java), requestCode)
        }
    }

    // Runs on an item's edit action and passes that address to the edit screen.
    private val adapter = AllAddressAdapter { address ->
        EditAddressActivity.startActivity(this, REQUEST_EDIT, address)
    }

    override fun buildViewModel(): AllAddressViewModel {
        return viewModels<AllAddressViewModel>().value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_address)
        setGradientStatusBar(this, toolbarCommon)
        tvToolBarTile.text = getString(R.string.shop_all_address)
        ivBack.setOnClickListener { finish() }
        tvSave.setOnClickListener {
            // With nothing selected no result is set, so the caller gets RESULT_CANCELED and no
            // data.
            adapter.currentList.firstOrNull { it.isSelected }?.let {
                setResult(RESULT_OK, Intent().putExtra("data", it))
            }
            finish()
        }
        rvAddress.layoutManager = LinearLayoutManager(this)
        rvAddress.adapter = adapter
        tvAdd.setOnClickListener {
            EditAddressActivity.startActivity(this, REQUEST_EDIT)
        }
        viewModel.callAllAddress()
    }

    override fun initObserve() {
        viewModel.allAddressListLiveData.observe(this, SafeObserver {
            when (it.status) {
                Status.LOADING -> ProgressDialogUtil.showProgressDialog(this)
                Status.SUCCESS -> {
                    ProgressDialogUtil.hideProgressDialog()
                    val list = it.item ?: listOf()
                    // adapter.success receives the whole list, and an empty one shows tvEmpty.
                    tvEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                    adapter.success(list)
                }
                Status.ERROR -> {
                    ProgressDialogUtil.hideProgressDialog()
                    Toast.makeText(this, it.exception?.errorMessage, Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK from the edit screen reloads the list; any other result keeps the
        // current one.
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK) {
            viewModel.callAllAddress()
        }
    }
}
