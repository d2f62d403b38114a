package com.melnetec.superclean.h5.droidpluginapi;

import org.json.JSONObject;

/**
 * A plugin's answer to one bridge call. NO_RESULT sends nothing back now; with keepCallback the
 * page keeps its callback for answers sent later through PluginBase.sendPluginResult.
 */
public class PluginResult {

    public enum ResultStatus {
        NO_RESULT,
        OK,
        CLASS_NOT_FOUND_EXCEPTION,
        JSON_EXCEPTION
    }

    private final ResultStatus status;
    private final String message;
    private boolean keepCallback = false;

    public PluginResult(ResultStatus status) {
        this(status, null);
    }

    public PluginResult(ResultStatus status, String message) {
        this.status = status;
        this.message = message;
    }

    public void setKeepCallback(boolean keepCallback) {
        this.keepCallback = keepCallback;
    }

    public ResultStatus getStatus() {
        return status;
    }

    /** The form the page's DroidGap.callback reads: {"status":n,"message":"...","keepCallback":b}. */
    public String toJSONString() {
        return "{\"status\":" + status.ordinal() + ",\"message\":" + JSONObject.quote(message)
                + ",\"keepCallback\":" + keepCallback + "}";
    }
}
