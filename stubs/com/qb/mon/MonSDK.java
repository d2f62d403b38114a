// Stand-in for the QB "mon" SDK (com.qb.mon.MonSDK: outside-app scenes and the news feed, vendor AAR not served).
// It opens no scenes of its own; the news page it hands out is empty.
package com.qb.mon;

import android.content.Context;

import androidx.fragment.app.Fragment;

public class MonSDK {

    public static void preInit(Context context, DataReporter reporter) {
    }

    public static void setStartActivityCallback(StartActivityCallback callback) {
    }

    public static void setEnable(boolean enable) {
    }

    public static void init(Context context, MonParam param) {
    }

    public static void setUserCreateTime(String createTime) {
    }

    public static void setAppUsingReason(String reason) {
    }

    public static Fragment createNewsFragment() {
        return new Fragment();
    }
}
