/*
 * Reports Wi-Fi state through AppContext's context: whether the radio is switched on, and whether
 * the active network is a connected Wi-Fi link.
 */
package com.melnetec.superclean.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.melnetec.superclean.application.AppContext;

/**
 * Wi-Fi 状态。是否联网见 library_common 的 NetworkUtil.isNetworkAvailable。
 */
public class NetworkUtils {

    public static boolean isWifiEnabled() {
        WifiManager wifiManager = (WifiManager) AppContext.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.isWifiEnabled();
    }

    public static boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) AppContext.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Wi-Fi being switched on is not enough: this is false with no active network, one not yet
        // connected, or mobile data.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
