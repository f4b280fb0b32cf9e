/*
 * Edits or creates one delivery address: the screen fills its fields from an optional
 * AddressResponse extra, lets the user pick the region from a city picker, and sends the form to
 * EditAddressViewModel to save or delete. A non-null addressId means an existing address is being
 * edited; it sets the toolbar title, whether delete is shown and the id sent with the save
 * request. Each request's progress comes back through LiveData observed in initObserve. On success
 * the activity sets RESULT_OK and finishes, so the caller that used startActivity gets the result
 * for its requestCode.
 */
package com.minovia.app.ui.address

import com.minovia.app.ui.common.BaseActivity
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.minovia.app.R
import com.minovia.app.data.account.entity.AddAddressRequest
import com.minovia.app.data.series.entity.AddressResponse
import com.minovia.app.ui.common.SafeObserver
import com.minovia.app.ui.common.Status
import com.minovia.app.utils.OnCityPickerDialogActionListener
import com.minovia.app.utils.ProgressDialogUtil
import com.minovia.app.utils.hideKeyboard
import com.minovia.app.utils.showCityPickerView
import com.lljjcoder.bean.CityBean
import com.lljjcoder.bean.DistrictBean
import com.lljjcoder.bean.ProvinceBean
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.activity_edit_address.*

@AndroidEntryPoint
class EditAddressActivity : BaseActivity<EditAddressViewModel>() {
    // Null when the screen was opened without an address; it is then passed as the request id, and
    // the delete button stays hidden.
    private var addressId: Int? = null
    // province, city and district hold the region parts separately from etCity's display text,
    // because the save request needs each part on its own; nulls become empty strings when saving.
    var province: String? = null
    var city: String? = null
    var district: String? = null

    override fun buildViewModel(): EditAddressViewModel {
        val editAddressViewModel: EditAddressViewModel by viewModels()
        return editAddressViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_address)
        // The region is chosen through the city picker, not typed in
        etCity.inputType = InputType.TYPE_NULL
        // etCity takes no typing, so a tap hides any open keyboard and opens the picker;
        // cancelling the picker leaves the previous region unchanged.
        etCity.setOnClickListener {
            hideKeyboard(this, etCity)
            showCityPickerView(object : OnCityPickerDialogActionListener {
                override fun onCitySelectedListener(
                    provinceBean: ProvinceBean?,
                    cityBean: CityBean?,
                    districtBean: DistrictBean?
                ) {
                    province = provinceBean?.name
                    city = cityBean?.name
                    district = districtBean?.name
                    etCity.setText("${provinceBean?.name} ${cityBean?.name} ${districtBean?.name}")
                }

                override fun onCancel() {
                }
            })
        }
        // Holds the address being edited, or null when the caller passed no address, so every read
        // below is null-safe.
        val response = intent.getParcelableExtra<AddressResponse>("data")
        etName.setText(response?.receiverName)
        etMobile.setText(response?.receiverPhone)
        // The combined region text is set only when a province exists; otherwise etCity stays
        // empty and the save check fails until a region is picked.
        response?.province?.let {
            etCity.setText("$it ${response?.city} ${response?.county}")
        }
        // The stored parts are copied so that saving without opening the picker keeps the existing
        // region.
        province = response?.province
        city = response?.city
        district = response?.county
        etAddress.setText(response?.address)
        // Only an isDefault of exactly 1 turns the switch on; 0, any other number or a missing
        // address leave it off.
        switchButton.isChecked = response?.isDefault == 1
        addressId = response?.id
        initToolbar()
        if (addressId == null) {
            tvDelete.isVisible = false
        }
        tvDelete.setOnClickListener{
            // The button is hidden whenever addressId is null, so this non-null assertion runs
            // only for an existing address.
            viewModel.delete(addressId!!)
        }
    }

    private fun initToolbar() {
        // The title is one of two fixed strings, chosen by whether an address id exists.
        tvToolBarTile.text = if(addressId==null) "添加地址" else "修改地址"
        tvSave.isVisible = true
        ivBack.setOnClickListener { onBackPressed() }
        tvSave.setOnClickListener {
            // All four text fields must be non-empty, or the tap does nothing and shows no
            // message. For example, a filled name with an empty mobile sends no request.
            if (etName.text.isNotEmpty() && etMobile.text.isNotEmpty() && etCity.text.isNotEmpty() && etAddress.text.isNotEmpty()) {
                // A new address sends a null id, and an edited one sends its existing id; the
                // default flag is sent as 1 or 0.
                viewModel.saveAddress(
                    AddAddressRequest(
                        district = district.orEmpty(),
                        province = province.orEmpty(),
                        city = city.orEmpty(),
                        address = etAddress.text.toString(),
                        isDefault = if(switchButton.isChecked) 1 else 0,
                        id = addressId,
                        receiverName = etName.text.toString(),
                        receiverPhone = etMobile.text.toString()
                    )
                )
            }
        }
    }

    // Both observers behave the same: LOADING shows the progress dialog, SUCCESS hides it and
    // finishes with RESULT_OK, and ERROR hides it, shows the exception message as a toast and
    // keeps the screen open for another try.
    override fun initObserve() {
        viewModel.saveAddressLiveData.observe(this, SafeObserver {
            when (it.status) {
                Status.SUCCESS -> {
                    ProgressDialogUtil.hideProgressDialog()
                    setResult(RESULT_OK)
                    finish()
                }
                Status.ERROR -> {
                    ProgressDialogUtil.hideProgressDialog()
                    Toast.makeText(
                        this,
                        it.exception?.errorMessage,
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
                Status.LOADING -> ProgressDialogUtil.showProgressDialog(this)
            }

        })
        viewModel.deleteAddressLiveData.observe(this, SafeObserver {
            when (it.status) {
                Status.SUCCESS -> {
                    ProgressDialogUtil.hideProgressDialog()
                    setResult(RESULT_OK)
                    finish()
                }
                Status.ERROR -> {
                    ProgressDialogUtil.hideProgressDialog()
                    Toast.makeText(
                        this,
                        it.exception?.errorMessage,
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
                Status.LOADING -> ProgressDialogUtil.showProgressDialog(this)
            }

        })
    }

    companion object {
        /**
         * Pass no address to open an empty form for adding; the given requestCode comes back to
         * the calling activity's result callback.
         */
        fun startActivity(activity: Activity, requestCode: Int, addressResponse: AddressResponse? = null) {
            val intent = Intent(activity, EditAddressActivity::class.java)
            intent.putExtra("data", addressResponse)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
