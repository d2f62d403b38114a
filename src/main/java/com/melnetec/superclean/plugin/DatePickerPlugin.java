package com.melnetec.superclean.plugin;

import com.melnetec.superclean.h5.droidpluginapi.PluginBase;
import com.melnetec.superclean.h5.droidpluginapi.PluginResult;

import org.json.JSONArray;

/**
 * Answers every call at once with OK and a fixed string payload, ignoring the action and the args.
 * The callback is closed, because keepCallback is false.
 */
public class DatePickerPlugin extends PluginBase {
    private static final String ACTION_NAME = "showdtpicker";
    private String callbackId = null;

    @Override
    public PluginResult execute(String action, JSONArray args, String callbackId) {
        this.callbackId = callbackId;
        PluginResult pluginResult = new PluginResult(PluginResult.ResultStatus.OK, "1234567890ngjhg");
        pluginResult.setKeepCallback(false);
        return pluginResult;
    }

}
