/*
 * Bottom-anchored dialog that hosts an AddressView and forwards selection, listener and title
 * settings to it. Each constructor hands its theme or cancel options to Dialog and then runs
 * initView, which builds the view from the address list, sets it as content and sizes the window.
 * Every setter delegates to that view, so it works any time after construction.
 */
package com.common.android.library_common.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.common.android.library_common.R;

import java.util.List;

public class AddressDialog extends Dialog {

    private AddressView addressView;

    public AddressDialog(Context context, List<Address> addresses) {
        // Uses the bottom_dialog style when the caller gives no theme.
        super(context, R.style.bottom_dialog);
        initView(context, addresses);
    }

    public AddressDialog(Context context, int theme, List<Address> addresses) {
        super(context, theme);
        initView(context, addresses);
    }

    public AddressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener, List<Address> addresses) {
        super(context, cancelable, cancelListener);
        initView(context, addresses);
    }

    private void initView( Context context, List<Address> addresses) {
        addressView = new AddressView(context, addresses);
        setContentView(addressView.getView());

        Window dialogWindow = getWindow();
        // Attributes are adjusted after setContentView: full width, a fixed 350 dp height,
        // anchored to the screen bottom.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = dpToPx(context, 350);
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);

    }

    public void setSelectedProvince(int province_id) {
        addressView.setSelectedProvince(province_id);
    }

    public void setSelectedCity(int city_id) {
        addressView.setSelectedCity(city_id);
    }

    public void setSelectedDistrict(int districtId) {
        addressView.setSelectedDistrict(districtId);
    }

    public void setDialogDismisListener(AddressView.OnDialogCloseListener listener) {
        addressView.setOnDialogCloseListener(listener);
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener){
        addressView.setOnAddressSelectedListener(listener);
    }


    /**
     * Rounds up so a fractional result never shrinks the size; 350 dp at density 2.75 is 962.5,
     * giving 963 px.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) Math.ceil(dp * context.getResources().getDisplayMetrics().density);
    }
    /**
     * 地址选择改变监听
     *
     * @param listener
     */
    public void setOnAddressChangeListener(AddressView.OnAddressChangeListener listener) {
        addressView.setOnAddressChangeListener(listener);
    }

    /**
     * tab的字体大小
     *
     * @param textSize 字体大小
     */
    public void setTitleSize(float textSize) {
        addressView.setTitleSize(textSize);
    }

    /**
     * 字体颜色
     *
     * @param titleColor
     */
    public void setTitleColor(int titleColor) {
        addressView.setTitleColor(titleColor);
    }

    /**
     * 标题
     *
     * @param strTitle
     */
    public void setTitle(String strTitle) {
        addressView.setTitle(strTitle);
    }

    /**
     * 默认地址
     *
     * @param code
     * @param id
     * @param provinceName
     * @param province_id
     * @param cityName
     * @param city_id
     * @param areaName
     * @param districtId
     */
    public void setDefaultAddress(String code, int id,
                                  String provinceName, int province_id,
                                  String cityName, int city_id,
                                  String areaName, int districtId
    ) {
        // Passes all eight values through unchanged and in order, each name followed by its id.
        addressView.setDefaultAddress(code, id, provinceName, province_id, cityName, city_id, areaName, districtId);
    }
}
