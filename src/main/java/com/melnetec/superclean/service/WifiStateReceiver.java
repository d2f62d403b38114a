/*
 * Turns Wi-Fi system broadcasts into calls on one optional listener: enabled or disabled,
 * connected or not, and new scan results or signal strength. Every network-state change also
 * starts a Wi-Fi scan, and one supplicant error code shows a failure toast. The action checks are
 * separate ifs, so each intent is tested against all of them in order.
 */
package com.melnetec.superclean.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;

import com.common.android.library_common.util.ToastUtil;
import com.melnetec.superclean.base.AppDataManager;
import com.melnetec.superclean.utils.WifiUtils;

public class WifiStateReceiver extends BroadcastReceiver {

    public interface WifiStateListener {
        void onWifiEnabledChanged(boolean enabled);

        void onNetworkConnectionChanged(boolean networkAvailable);

        void onScanResultsAvailable();
    }

    /**
     * Single listener; setListener replaces it and null turns every callback off, while the scan
     * and the toast still run.
     */
    private WifiStateListener listener;

    public void setListener(WifiStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        //wifi turn on or off
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            // A missing extra reads as 0, which is WIFI_STATE_DISABLING, so like the other
            // in-between states it reaches no callback.
            int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            if (listener != null) {
                if (state == WifiManager.WIFI_STATE_DISABLED) {
                    listener.onWifiEnabledChanged(false);
                } else if (state == WifiManager.WIFI_STATE_ENABLED) {
                    listener.onWifiEnabledChanged(true);
                }
            }
        }

        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            //更新wifi网络状态(+信息扫描)
            WifiUtils.INSTANCE.startScan(context);
            Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (null != parcelableExtra) {
                NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                NetworkInfo.State state = networkInfo.getState();
                if (listener != null) {
                    // Only CONNECTED counts as available; CONNECTING, DISCONNECTED and every other
                    // state report false.
                    listener.onNetworkConnectionChanged(state == NetworkInfo.State.CONNECTED);
                }
            }
        }


        // Both actions lead to the same callback, so the listener cannot tell a new scan result
        // from a signal-strength change.
        if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction()) ||// 接收到附近的热点的信号强度和状态广播
                WifiManager.RSSI_CHANGED_ACTION.equals(intent.getAction())) {// 接收到网络信号强度变化广播
            if (listener != null) {
                listener.onScanResultsAvailable();
            }
        }

        if ("android.net.wifi.supplicant.STATE_CHANGE".equals(intent
                .getAction())) {
            // The supplicant error extra defaults to -1 when absent. Only code 1 shows the failure
            // toast, and only after a network was tapped to connect in the Wi-Fi list.
            int error = intent.getIntExtra("supplicantError", -1);
            if (error == 1 && AppDataManager.getInstance().isWifiConnectRequested()) {
                ToastUtil.show(context, "连接失败");
            }
        }
    }
}
