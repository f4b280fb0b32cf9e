// Stand-in for citypickerview's CityPickerView: three list dialogs (province, city, district) over a small built-in list.
package com.lljjcoder.style.citypickerview;

import android.app.AlertDialog;
import android.content.Context;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

public class CityPickerView {
    private static final String[] PROVINCES = {"北京市", "上海市", "广东省", "浙江省"};
    private static final String[][] CITIES = {
            {"北京市"},
            {"上海市"},
            {"广州市", "深圳市"},
            {"杭州市", "宁波市"},
    };
    private static final String[][][] DISTRICTS = {
            {{"东城区", "西城区", "朝阳区", "海淀区"}},
            {{"黄浦区", "徐汇区", "浦东新区"}},
            {{"越秀区", "天河区"}, {"福田区", "南山区"}},
            {{"上城区", "西湖区"}, {"海曙区", "鄞州区"}},
    };

    private Context mContext;
    private OnCityItemClickListener mListener;

    public void init(Context context) {
        mContext = context;
    }

    /**
     * The config is ignored; the library's picker takes from it which levels to show and how they
     * look.
     */
    public void setConfig(CityConfig config) {
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Asks in three dialogs, one after another, whereas the library shows one popup with three
     * linked wheels.
     */
    public void showCityPicker() {
        choose(PROVINCES, p -> choose(CITIES[p], c -> choose(DISTRICTS[p][c], d ->
                mListener.onSelected(new ProvinceBean(PROVINCES[p]), new CityBean(CITIES[p][c]),
                        new DistrictBean(DISTRICTS[p][c][d])))));
    }

    private interface OnChosen {
        void onChosen(int which);
    }

    private void choose(String[] names, OnChosen onChosen) {
        new AlertDialog.Builder(mContext)
                .setItems(names, (dialog, which) -> onChosen.onChosen(which))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> mListener.onCancel())
                .setOnCancelListener(dialog -> mListener.onCancel())
                .show();
    }
}
