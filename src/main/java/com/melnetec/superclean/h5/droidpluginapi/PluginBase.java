package com.melnetec.superclean.h5.droidpluginapi;

import android.content.Intent;

import com.melnetec.superclean.h5.droidplugin.DroidGap;

import org.json.JSONArray;

/**
 * A native service the web page calls through the bridge (DroidGap.exec in the page's script).
 * execute runs on the main thread with the page's arguments and answers at once; a plugin that
 * answers later keeps the callbackId and calls sendPluginResult.
 */
public abstract class PluginBase {

    /** The web page fragment this plugin serves. */
    public DroidGap fragment;

    public void setContext(DroidGap fragment) {
        this.fragment = fragment;
    }

    public abstract PluginResult execute(String action, JSONArray args, String callbackId);

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    public void sendPluginResult(PluginResult pluginResult, String callbackId) {
        fragment.sendPluginResult(pluginResult, callbackId);
    }
}
