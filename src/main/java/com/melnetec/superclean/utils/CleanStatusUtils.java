package com.melnetec.superclean.utils;

import android.content.Context;

import com.common.android.library_common.util.PrefsHelper;

/**
 * Whether a feature is due again: each one counts as done for two minutes after it last ran,
 * by the time the feature recorded.
 */
public class CleanStatusUtils {
    private static final long CLEAN_WINDOW = 120000L;

    private static boolean isDue(long lastTime) {
        return System.currentTimeMillis() - lastTime > CLEAN_WINDOW;
    }

    public static boolean needsClean(Context context) {
        return isDue(CleanPrefs.getPhoneCleanTime(context));
    }

    public static boolean needsBoost(Context context) {
        return isDue(CleanPrefs.getPhoneBoostCleanTime(context));
    }

    public static boolean needsCooling(Context context) {
        return isDue(CleanPrefs.getTemperatureCleanTime(context));
    }

    public static boolean needsBatterySaving(Context context) {
        return isDue(CleanPrefs.getBatteryCleanTime(context));
    }

    /**
     * NetSpeedScanActivity records "clean_time_net_speed" in the default prefs file.
     */
    public static boolean needNetSpeedUp(Context context) {
        return isDue(new PrefsHelper(context).getLong("clean_time_net_speed", 0L));
    }

    /**
     * RedPacketAnimActivity records "clean_time_red_packet" in the default prefs file.
     */
    public static boolean needRedPacketSpeedUp(Context context) {
        return isDue(new PrefsHelper(context).getLong("clean_time_red_packet", 0L));
    }
}
