// Stand-in for MagicIndicator's UI helper (net.lucode.hackware.magicindicator.buildins.UIUtil).
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

public final class UIUtil {

    /** Screen width in px. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
