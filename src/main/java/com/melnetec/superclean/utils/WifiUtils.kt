/*
 * Wraps the system Wi-Fi and connectivity services in helpers for listing scanned networks,
 * reading the current connection's name and signal level, and joining a network by name and
 * password. Each call fetches the WifiManager anew, so no state is kept between calls. startScan
 * only requests a scan, and listWifiItems reads whatever results the system currently holds.
 */
package com.melnetec.superclean.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.wifi.ScanResult
import android.net.wifi.SupplicantState
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.provider.Settings
import android.text.TextUtils
import com.melnetec.superclean.bean.WifiItem

object WifiUtils {
    private const val TAG = "WifiUtils"
    private fun getWifiManager(context: Context): WifiManager {
        return context.getSystemService(Context.WIFI_SERVICE) as WifiManager
    }

    @SuppressLint("MissingPermission")
    fun listWifiItems(context: Context): List<WifiItem> {
        val list = mutableListOf<WifiItem>()
        val scanResults = getWifiManager(context).scanResults
        // Sorting strongest first before deduplicating means the kept entry for each name carries
        // its strongest signal.
        scanResults.sortWith(ScanLevelComparator)
        scanResults.forEach {
            val receiveSsid = it.SSID
            // Buckets the RSSI into four levels, 0 weakest to 3 strongest.
            val level = WifiManager.calculateSignalLevel(it.level, 4)
            // Results with an empty name are skipped.
            if (!TextUtils.isEmpty(receiveSsid)) {
                val wifiItem = WifiItem(receiveSsid, level)
                // contains goes through WifiItem.equals, so only the name decides duplicates; the
                // check scans the list each time.
                if (!list.contains(wifiItem)) {
                    list.add(wifiItem)
                    println("wifiItem = $wifiItem")
                }
            }
        }

        return list
    }

    /**
     * 按信号强度从强到弱排序
     */
    object ScanLevelComparator : Comparator<ScanResult> {
        override fun compare(first: ScanResult, second: ScanResult): Int {
            // Arguments are swapped to sort descending, e.g. levels -40 and -70 put -40 first.
            return second.level.compareTo(first.level)
        }
    }

    /**
     * 获取wifi 信号强度
     */
    fun getSignalLevel(context: Context): Int? {
        // Five levels give results 0 to 4; an exception or missing connection info also yields 0,
        // the same as the weakest level.
        return try {
            val wifiManager = getWifiManager(context)

            // 获取连接信息
            val wifiInfo = wifiManager.connectionInfo
            // 获取RSSI
            val rssi = wifiInfo?.rssi ?: return 0
            // 转换为级别（0-5）
            WifiManager.calculateSignalLevel(rssi, 5)
        } catch (e: Exception) {
            0
        }
    }

    /**
     * 获取已经连接的wifi名字
     */
    fun getConnectedSsid(context: Context): String? {
        return try {
            val wifiManager = getWifiManager(context)

            // 获取连接信息
            val wifiInfo = wifiManager.connectionInfo
            // Returns the generic connected label, never null, whenever the name can't be read.
            val ssidValue = wifiInfo?.ssid ?: return "已连接"
            // Only a quoted name of a completed association is unwrapped, e.g. "Home" becomes
            // Home; length over 2 excludes an empty quoted name, and anything else gives the
            // fallback label.
            if (ssidValue.length > 2 && ssidValue[0] == '"' && ssidValue[ssidValue.length - 1] == '"' && wifiInfo.supplicantState == SupplicantState.COMPLETED) {
                ssidValue.substring(1, ssidValue.length - 1)
            } else "已连接"
        } catch (e: Exception) {
            "已连接"
        }
    }

    fun openWifiSettings(context: Context) {
        val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
        // NEW_TASK lets this start from a non-Activity context such as the application context.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun isWifiConnected(context: Context): Boolean {
        val wifiManager = getWifiManager(context)
        // True only when Wi-Fi is switched on and the Wi-Fi network info exists and reports
        // connected.
        if (wifiManager.isWifiEnabled) {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            @Suppress("DEPRECATION") val networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            if (networkInfo != null && networkInfo.isConnected) {
                return true
            }
        }
        return false
    }

    fun enableWifi(context: Context) {
        getWifiManager(context).isWifiEnabled = true
    }

    @SuppressLint("MissingPermission")
    fun startScan(context: Context) {
        // Only requests a scan; results arrive later and are read through listWifiItems.
        getWifiManager(context).startScan()
    }

    @SuppressLint("MissingPermission")
    private fun createConfiguration(
        ssid: String, password: String
    ): WifiConfiguration {
        // Every allowed set is cleared first so only the WPA-PSK, TKIP and CCMP flags set below
        // are on.
        val wifiConfiguration = WifiConfiguration()
        wifiConfiguration.allowedAuthAlgorithms.clear()
        wifiConfiguration.allowedGroupCiphers.clear()
        wifiConfiguration.allowedKeyManagement.clear()
        wifiConfiguration.allowedPairwiseCiphers.clear()
        wifiConfiguration.allowedProtocols.clear()
        // Name and key are wrapped in quotes to be read as plain text, e.g. Home becomes "Home".
        wifiConfiguration.SSID = "\"$ssid\""
        wifiConfiguration.preSharedKey = "\"" + password + "\""
        // Marked hidden so the network is probed for even when it doesn't broadcast its name.
        wifiConfiguration.hiddenSSID = true
        wifiConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN)
        wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP)
        wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
        //加密类型，WPA加密
        wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP)
        wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP)
        wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP)
        wifiConfiguration.status = WifiConfiguration.Status.ENABLED
        return wifiConfiguration
    }

    @SuppressLint("MissingPermission")
    fun connectWifi(context: Context, ssid: String, password: String) {
        val wifiManager = getWifiManager(context)
        val wifiConfiguration = createConfiguration(ssid, password)
        // addNetwork returns the new profile's id, or -1 if it is rejected; enableNetwork with
        // true also disables the other saved networks so this one is tried.
        val networkId = wifiManager.addNetwork(wifiConfiguration)
        wifiManager.enableNetwork(networkId, true)
    }
}
