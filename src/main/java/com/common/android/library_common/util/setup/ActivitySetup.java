package com.common.android.library_common.util.setup;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * Common window setup of a page, called in onCreate before setContentView: portrait only.
 */
public class ActivitySetup {

    public static void apply(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
