package com.melnetec.superclean.plugin;

import android.app.Activity;
import android.content.Intent;

import com.melnetec.superclean.h5.droidpluginapi.PluginBase;
import com.melnetec.superclean.h5.droidpluginapi.PluginResult;

import org.json.JSONArray;

/**
 * execute stores the callback id and, only for action "startScanner", calls startScanner. It
 * returns NO_RESULT with the callback kept open. When onActivityResult later gets request code 100
 * with RESULT_OK, it sends "barcode:" plus the "barcode" extra as OK and closes the callback.
 */
public class ScannerPlugin extends PluginBase {
    private String callbackId;

    @Override
    public PluginResult execute(String action, JSONArray args, String callbackId) {
        this.callbackId = callbackId;
        if (action.equals("startScanner")) {
            startScanner();
        }
        PluginResult pluginResult = new PluginResult(PluginResult.ResultStatus.NO_RESULT);
        pluginResult.setKeepCallback(true);
        return pluginResult;
    }

    public void startScanner() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            String barcode = intent.getStringExtra("barcode");
            // For example, extra "123" gives "barcode:123"; a missing extra yields "barcode:null"
            // through string concatenation.
            PluginResult pluginResult = new PluginResult(PluginResult.ResultStatus.OK, "barcode:" + barcode);
            pluginResult.setKeepCallback(false);
            sendPluginResult(pluginResult, callbackId);
        }
    }

}
