/*
 * Answers a bridge call with one JSON object as an OK string result and closes the callback. The
 * object holds the logged-in user's token, passport id and mobile, read from static FG_BtBase
 * fields. It also holds the app version, a channel meta-data value, the app_type string, the
 * device id and the device brand.
 */
package com.melnetec.superclean.plugin;

import android.os.Build;

import com.common.android.library_common.app.AppContext;
import com.common.android.library_common.fragment.FG_BtBase;
import com.common.android.library_common.util.DeviceUtil;
import com.melnetec.superclean.R;
import com.melnetec.superclean.h5.droidpluginapi.PluginBase;
import com.melnetec.superclean.h5.droidpluginapi.PluginResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取设备信息插件
 */

public class DeviceInfoPlugin extends PluginBase {
    @Override
    public PluginResult execute(String action, JSONArray args, String callbackId) {
        JSONObject deviceInfo = new JSONObject();
        // Runs before the static FG_BtBase fields are read, so their values are read after it
        // returns.
        fragment.loadUserInfo();
        // A JSONException stops the remaining puts, and the partially filled object is still
        // returned as OK.
        try {
            deviceInfo.put("token", FG_BtBase.userToken);
            deviceInfo.put("passportId", FG_BtBase.passportId);
            deviceInfo.put("mobile", FG_BtBase.mobile);
            deviceInfo.put("version", DeviceUtil.getVersionName(fragment.getContext()));
            // Reads the "UMENG_CHANNEL" meta-data entry declared for the app.
            deviceInfo.put("channel", DeviceUtil.getMetaData(fragment.getContext(), "UMENG_CHANNEL"));
            deviceInfo.put("appCode", fragment.getResources().getString(R.string.app_type));
            deviceInfo.put("deviceCode", DeviceUtil.getDeviceId(AppContext.getContext()));
            deviceInfo.put("brand", Build.BRAND);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PluginResult pluginResult = new PluginResult(PluginResult.ResultStatus.OK, deviceInfo.toString());
        pluginResult.setKeepCallback(false);
        return pluginResult;
    }
}
