/*
 * execute records the callback id, calls startLogin and returns an immediate OK without payload,
 * with keepCallback false. Later, onActivityResult with request code 200 and RESULT_OK sends the
 * "token" extra as an OK result to the stored id, keeping the callback.
 */
package com.melnetec.superclean.plugin;

import android.app.Activity;
import android.content.Intent;

import com.common.android.library_common.log.Logger;
import com.melnetec.superclean.h5.droidpluginapi.PluginBase;
import com.melnetec.superclean.h5.droidpluginapi.PluginResult;

import org.json.JSONArray;

public class LoginPlugin extends PluginBase {
    /**
     * Overwritten on every execute, so only the most recent caller's id is used by
     * onActivityResult.
     */
    private String callbackId;
    PluginResult pendingResult = null;

    @Override
    public PluginResult execute(String action, JSONArray args, String callbackId) {
        this.callbackId = callbackId;
        Logger.log("login plugin");
        startLogin();
        pendingResult = new PluginResult(PluginResult.ResultStatus.OK);
        pendingResult.setKeepCallback(false);
        return pendingResult;
    }

    public void startLogin() {

    }

    public void finishLogin() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and cancelled results are ignored, and nothing is sent back.
        if (resultCode == Activity.RESULT_OK && requestCode == 200) {
            String token = data.getStringExtra("token");
            PluginResult pluginResult = new PluginResult(PluginResult.ResultStatus.OK, token);
            pluginResult.setKeepCallback(true);
            sendPluginResult(pluginResult, callbackId);
        }
    }

}
