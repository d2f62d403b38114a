package com.common.android.library_common.util;

public interface OnAddressSelectedListener {
    /**
     * 地址选择完成回调
     *
     * @param province 省份
     * @param city 城市
     * @param district 区县
     * @param street 城镇
     */
    void onAddressSelected(Address province, Address city, Address district, Address street);
}
