/*
 * Provides static getters and setters for clean and boost statistics, all stored in one preference
 * file through a shared PrefsHelper. Each getter returns a fixed default when the key was never
 * written. Every setter writes its value and then posts EventMessage.of(45660001) on the default
 * EventBus, so subscribers to that message can re-read the stored values. The record methods store
 * the current wall-clock time, while the other setters store the value the caller passes.
 */
package com.melnetec.superclean.utils;

import android.content.Context;

import com.common.android.library_common.util.PrefsHelper;
import net.common.bus.EventMessage;

public class CleanPrefs {
    /**
     * Created on first use and shared by all methods for the life of the process.
     */
    private static PrefsHelper prefs;

    @org.jetbrains.annotations.NotNull
    private static PrefsHelper getPrefs(Context context) {
        // Only the first call's context is used. The application context is taken so that this
        // static field never holds a passed-in Activity.
        if (prefs == null) {
            prefs = new PrefsHelper(context.getApplicationContext(), CleanPrefKeys.PREF_CLEAN_FILE);
        }
        return prefs;
    }


    //清理垃圾总量
    public static long getTotalCleanRubbish(Context context) {
        // Returns 0 until setTotalCleanRubbish has run.
        return getPrefs(context).getLong(CleanPrefKeys.KEY_TOTAL_CLEAN_RUBBISH, 0L);
    }

    public static void setTotalCleanRubbish(Context context, long size) {
        getPrefs(context).put(CleanPrefKeys.KEY_TOTAL_CLEAN_RUBBISH, Long.valueOf(size));
        // Also copies the same size into the current-clean-size key, which posts its own event.
        // One call therefore posts the message twice.
        setCurrentPhoneCleanSize(context, size);
        org.greenrobot.eventbus.EventBus.getDefault().post(EventMessage.of(45660001));
    }

    //清理垃圾百分比
    public static float getTotalCleanRubbishPercent(Context context) {
        // Defaults to 1 when unset.
        return getPrefs(context).getFloat(CleanPrefKeys.KEY_TOTAL_CLEAN_RUBBISH_PERCENT, 1F);
    }

    public static void incrementTotalCleanRubbishPercent(Context context) {
        PrefsHelper prefs = getPrefs(context);
        // Adds 0.1 with nothing to limit it. From an unset key: 0.9 + 0.1 gives about 1.0,
        // matching the getter's default, then about 1.1 and so on. Float rounding builds up with
        // each increment.
        prefs.put(CleanPrefKeys.KEY_TOTAL_CLEAN_RUBBISH_PERCENT, Float.valueOf(prefs.getFloat(CleanPrefKeys.KEY_TOTAL_CLEAN_RUBBISH_PERCENT, 0.9F) + 0.1F));
        org.greenrobot.eventbus.EventBus.getDefault().post(EventMessage.of(45660001));
    }

    //一键加速时间
    public static long getPhoneBoostCleanTime(Context context) {
        return getPrefs(context).getLong(CleanPrefKeys.KEY_PHONE_BOOST_CLEAN_TIME, 0L);
    }

    public static void recordPhoneBoostCleanTime(Context context) {
        // Stores the time in milliseconds at the moment of the call, and getPhoneBoostCleanTime
        // returns 0 if it was never recorded.
        getPrefs(context).put(CleanPrefKeys.KEY_PHONE_BOOST_CLEAN_TIME, Long.valueOf(System.currentTimeMillis()));
        org.greenrobot.eventbus.EventBus.getDefault().post(EventMessage.of(45660001));
    }

    //深度清理时间
    public static long getDeepCleanTime(Context context) {
        // Uses a literal key, not a CleanPrefKeys constant. recordDeepCleanTime must keep writing
        // exactly the same string.
        return getPrefs(context).getLong("clean_time_deep_clean", 0L);
    }

    public static void recordDeepCleanTime(Context context) {
        getPrefs(context).put("clean_time_deep_clean", Long.valueOf(System.currentTimeMillis()));
        org.greenrobot.eventbus.EventBus.getDefault().post(EventMessage.of(45660001));
    }

    //加速提升百分比
    public static int getPhoneBoostUpPercent(Context context) {
        // Returns 0 when unset.
        return getPrefs(context).getInt(CleanPrefKeys.KEY_PHONE_BOOST_UP_PERCENT, 0);
    }

    public static void setPhoneBoostUpPercent(Context context, int percent) {
        getPrefs(context).put(CleanPrefKeys.KEY_PHONE_BOOST_UP_PERCENT, Integer.valueOf(percent));
        org.greenrobot.eventbus.EventBus.getDefault().post(EventMessage.of(45660001));
    }

    //是否清理
    public static boolean isPhoneBoostClean(Context context) {
        // Returns false until a boost result has been stored.
        return getPrefs(context).getBoolean(CleanPrefKeys.KEY_PHONE_BOOST_IS_CLEAN, false);
    }

    public static void setPhoneBoostClean(Context context, boolean isPhoneBoostClean) {
        getPrefs(context).put(CleanPrefKeys.KEY_PHONE_BOOST_IS_CLEAN, Boolean.valueOf(isPhoneBoostClean));
        org.greenrobot.eventbus.EventBus.getDefault().post(EventMessage.of(45660001));
    }

    //大小
    public static int getPhoneBoostCleanAppSize(Context context) {
        return getPrefs(context).getInt(CleanPrefKeys.KEY_PHONE_BOOST_CLEAN_APP_SIZE, 0);
    }

    public static void setPhoneBoostCleanAppSize(Context context, int appSize) {
        getPrefs(context).put(CleanPrefKeys.KEY_PHONE_BOOST_CLEAN_APP_SIZE, Integer.valueOf(appSize));
        org.greenrobot.eventbus.EventBus.getDefault().post(EventMessage.of(45660001));
    }

    //获得清理时间
    public static long getPhoneCleanTime(Context context) {
        return getPrefs(context).getLong(CleanPrefKeys.KEY_PHONE_CLEAN_TIME, 0L);
    }

    //记录清理时间
    public static void recordPhoneCleanTime(Context context) {
        // A millisecond timestamp. The getter above returns 0 before the first record.
        getPrefs(context).put(CleanPrefKeys.KEY_PHONE_CLEAN_TIME, Long.valueOf(System.currentTimeMillis()));
        org.greenrobot.eventbus.EventBus.getDefault().post(EventMessage.of(45660001));
    }

    //当前清理大小
    public static long getCurrentPhoneCleanSize(Context context) {
        return getPrefs(context).getLong(CleanPrefKeys.KEY_CURRENT_PHONE_CLEAN_SIZE, 0L);
    }

    /**
     * Called by setTotalCleanRubbish as well as directly.
     */
    public static void setCurrentPhoneCleanSize(Context context, long size) {
        getPrefs(context).put(CleanPrefKeys.KEY_CURRENT_PHONE_CLEAN_SIZE, Long.valueOf(size));
        org.greenrobot.eventbus.EventBus.getDefault().post(EventMessage.of(45660001));
    }

    public static long getWaitPhoneCleanSize(Context context) {
        return getPrefs(context).getLong(CleanPrefKeys.KEY_WAIT_PHONE_CLEAN_SIZE, 0L);
    }

    public static void setWaitPhoneCleanSize(Context context, long size) {
        getPrefs(context).put(CleanPrefKeys.KEY_WAIT_PHONE_CLEAN_SIZE, Long.valueOf(size));
        org.greenrobot.eventbus.EventBus.getDefault().post(EventMessage.of(45660001));
    }

    /**
     * Defaults to 0. Unlike the record methods, the stored time comes from the caller through
     * setBatteryCleanTime.
     */
    public static long getBatteryCleanTime(Context context) {
        return getPrefs(context).getLong(CleanPrefKeys.CLEAN_TIME_BATTERY, 0L);
    }

    public static long getTemperatureCleanTime(Context context) {
        // The literal key must match the one in recordTemperatureCleanTime, or reads would always
        // return the 0 default.
        return getPrefs(context).getLong("clean_time_temperature", 0L);
    }

    public static void setBatteryCleanTime(Context context, long time) {
        // Stores whatever time the caller passes, without checking it against the current clock.
        getPrefs(context).put(CleanPrefKeys.CLEAN_TIME_BATTERY, Long.valueOf(time));
        org.greenrobot.eventbus.EventBus.getDefault().post(EventMessage.of(45660001));
    }

    //降温
    public static void recordTemperatureCleanTime(Context context) {
        // Writes the current millisecond time under the same literal key that
        // getTemperatureCleanTime reads.
        getPrefs(context).put("clean_time_temperature", Long.valueOf(System.currentTimeMillis()));
        org.greenrobot.eventbus.EventBus.getDefault().post(EventMessage.of(45660001));
    }
}
