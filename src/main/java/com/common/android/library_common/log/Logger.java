/*
 * Thin wrapper over android.util.Log that logs under a shared default tag or a given one; null
 * messages are logged as the text null.
 */
package com.common.android.library_common.log;

import android.util.Log;

public class Logger {

    private static final String TAG = "Logger";

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
