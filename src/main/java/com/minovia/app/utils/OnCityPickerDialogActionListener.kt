/*
 * Receives the picked province, city and district, any of which may be null, or a cancel.
 */
package com.minovia.app.utils

import com.lljjcoder.bean.CityBean
import com.lljjcoder.bean.DistrictBean
import com.lljjcoder.bean.ProvinceBean

interface OnCityPickerDialogActionListener {
    fun onCitySelectedListener(provinceBean: ProvinceBean?, cityBean: CityBean?, districtBean: DistrictBean?)

    fun onCancel()
}
