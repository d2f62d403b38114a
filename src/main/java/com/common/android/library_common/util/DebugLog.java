package com.common.android.library_common.util;

import android.util.Log;

public class DebugLog {

    private static final String TAG = "DebugLog";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
