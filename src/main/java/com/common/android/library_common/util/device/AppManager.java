package com.common.android.library_common.util.device;

import android.content.Context;

public class AppManager {

    /**
     * Height of the display in pixels.
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
