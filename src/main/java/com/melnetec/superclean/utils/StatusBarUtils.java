package com.melnetec.superclean.utils;

import android.content.Context;

/**
 * Status bar measurements.
 */
public class StatusBarUtils {

    /**
     * The status bar height in pixels, from the system dimension; 0 if the system has none.
     */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
