package com.melnetec.superclean.plugin;

import com.melnetec.superclean.h5.droidpluginapi.PluginBase;
import com.melnetec.superclean.h5.droidpluginapi.PluginResult;

import org.json.JSONArray;

/**
 * Lets one plugin's result be delivered from elsewhere. callbackId is static and shared by all
 * instances, so the latest execute decides where sendResult posts. sendResult sends OK with the
 * callback kept open, so it can be called repeatedly; the id is null until the first execute.
 */
public class StaticCallbackPlugin extends PluginBase {
    public static String callbackId;

    @Override
    public PluginResult execute(String action, JSONArray args, String callbackId) {
        StaticCallbackPlugin.callbackId = callbackId;
        PluginResult pluginResult = new PluginResult(PluginResult.ResultStatus.NO_RESULT);
        pluginResult.setKeepCallback(true);
        return pluginResult;
    }


    public void sendResult(String result) {
        PluginResult pluginResult = new PluginResult(PluginResult.ResultStatus.OK, result);
        pluginResult.setKeepCallback(true);
        sendPluginResult(pluginResult, callbackId);
    }
}
