/*
 * Routes bridge calls from one DroidGap page to plugin instances by service name. getPlugin builds
 * a plugin through create on first use, binds it to the fragment and caches it, so later calls to
 * the same service share one instance and its state. exec turns lookup and argument-parsing
 * failures into error results rather than exceptions. onActivityResult passes activity results to
 * every cached plugin.
 */
package com.melnetec.superclean.h5.droidplugin;

import android.content.Intent;

import com.melnetec.superclean.h5.droidpluginapi.PluginBase;
import com.melnetec.superclean.h5.droidpluginapi.PluginResult;
import com.melnetec.superclean.plugin.ActionDispatchPlugin;
import com.melnetec.superclean.plugin.DatePickerPlugin;
import com.melnetec.superclean.plugin.DeviceInfoPlugin;
import com.melnetec.superclean.plugin.LoginPlugin;
import com.melnetec.superclean.plugin.PluginConstants;
import com.melnetec.superclean.plugin.ScannerPlugin;
import com.melnetec.superclean.plugin.SkipAppPlugin;
import com.melnetec.superclean.plugin.StaticCallbackPlugin;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;

/**
 * The plugins of one web page, by the service name the page calls: each is made on first use and
 * kept for the page's life.
 */
public class PluginManager {
    private final DroidGap fragment;
    private final Map<String, PluginBase> plugins = new HashMap<>();

    public PluginManager(DroidGap fragment) {
        this.fragment = fragment;
    }

    private static PluginBase create(String service) {
        // Unknown names yield null, which getPlugin does not cache, so each later call for that
        // name runs create again.
        switch (service) {
            case PluginConstants.PLUGIN_NAME:
                return new StaticCallbackPlugin();
            case "ActionDispatch":
                return new ActionDispatchPlugin();
            case "DatePicker":
                return new DatePickerPlugin();
            case "DeviceInfo":
                return new DeviceInfoPlugin();
            case "Login":
                return new LoginPlugin();
            case "Scanner":
                return new ScannerPlugin();
            case "SkipApp":
                return new SkipAppPlugin();
            default:
                return null;
        }
    }

    public PluginBase getPlugin(String service) {
        PluginBase plugin = plugins.get(service);
        if (plugin == null) {
            plugin = create(service);
            if (plugin != null) {
                // The fragment is bound before caching, so every cached plugin can reach
                // sendPluginResult.
                plugin.setContext(fragment);
                plugins.put(service, plugin);
            }
        }
        return plugin;
    }

    public PluginResult exec(String service, String action, String callbackId, String args) {
        PluginBase plugin = getPlugin(service);
        if (plugin == null) {
            // The service name becomes the message, so the page can see which name was not known.
            return new PluginResult(PluginResult.ResultStatus.CLASS_NOT_FOUND_EXCEPTION, service);
        }
        try {
            // args must be a JSON array string: "[1,\"a\"]" parses, while "{}" or malformed text
            // gives JSON_EXCEPTION with the parser's message. Exceptions thrown by the plugin
            // itself are not caught here.
            return plugin.execute(action, new JSONArray(args), callbackId);
        } catch (JSONException e) {
            return new PluginResult(PluginResult.ResultStatus.JSON_EXCEPTION, e.getMessage());
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only plugins already created receive the result; a service this page never called gets
        // nothing.
        for (PluginBase plugin : plugins.values()) {
            plugin.onActivityResult(requestCode, resultCode, intent);
        }
    }
}
