package com.common.android.library_common.util;

import android.content.Context;

/**
 * Converts between dp and pixels with the display density.
 */
public class DensityUtils {

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Rounded to the nearest pixel; for example 15 dp at density 2.75 gives 41 px.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * getDensity(context) + 0.5f);
    }

    public static float px2dp(Context context, float px) {
        return px / getDensity(context);
    }
}
