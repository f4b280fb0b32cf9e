/*
 * Shows the CityPickerView wheel from any Context and hands the user's choice to an
 * OnCityPickerDialogActionListener. The view gets the context, a default CityConfig and a click
 * listener, and is then shown.
 */
package com.minovia.app.utils

import android.content.Context
import com.lljjcoder.Interface.OnCityItemClickListener
import com.lljjcoder.bean.CityBean
import com.lljjcoder.bean.DistrictBean
import com.lljjcoder.bean.ProvinceBean
import com.lljjcoder.citywheel.CityConfig
import com.lljjcoder.style.citypickerview.CityPickerView

fun Context.showCityPickerView(listener: OnCityPickerDialogActionListener) {
    val cityPickerView = CityPickerView()
    cityPickerView.init(this)
    //设置数据
    val cityConfig = CityConfig.Builder().build()
    cityPickerView.setConfig(cityConfig)
    cityPickerView.setOnCityItemClickListener(object : OnCityItemClickListener() {
        override fun onSelected(province: ProvinceBean?, city: CityBean?, district: DistrictBean?) {
            // The province, city and district beans may each be null and are passed on unchanged,
            // with no checks.
            listener.onCitySelectedListener(province, city, district)
        }

        override fun onCancel() {
            listener.onCancel()
        }
    })

    // Shown last, so the config and the listener are in place before the user can act.
    cityPickerView.showCityPicker()
}
