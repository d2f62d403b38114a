/*
 * Tries to switch Wi-Fi on, then opens the system Wi-Fi settings screen. It returns false at once
 * when Wi-Fi is already on. Otherwise settings open even if the enable call threw, through
 * startActivity for request code 0 or startActivityForResult for any other. The result is true
 * unless that launch threw.
 */
package com.melnetec.superclean.activity.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.Settings;

class WifiEnabler {
    private static final String TAG = "WifiEnabler";

    public static boolean openWifiSettings(Activity activity, int requestCode) {
        try {
            final WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager.isWifiEnabled()) {
                return false;
            }
            wifiManager.setWifiEnabled(true);
        } catch (Throwable ignore) {
        }
        try {
            final Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            if (requestCode == 0) {
                activity.startActivity(intent);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
            return true;
        } catch (Throwable ignore) {
        }
        return false;
    }
}
