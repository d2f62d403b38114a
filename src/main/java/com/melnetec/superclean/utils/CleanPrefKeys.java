/*
 * Holds the key strings for the "pref_clean" preference file: a group of feature-usage keys, and
 * keys for the boost, clean and battery figures that CleanPrefs reads and writes.
 */
package com.melnetec.superclean.utils;

/**
 * Writing public static final or leaving it out means the same thing for interface fields. Both
 * forms are mixed below.
 */
public interface CleanPrefKeys {
    /**
     * The file name that CleanPrefs passes to PrefsHelper, so every key below lives in this one
     * file.
     */
    public static final String PREF_CLEAN_FILE = "pref_clean";

    //功能使用情况数据统计
    public static final String PREF_FUN_PHONE_SPEED = "pref_fun_phone_speed";
    public static final String PREF_FUN_FILE_CLEAN = "pref_fun_file_clean";
    String PREF_FUN_VIDEO_CLEAN = "pref_fun_video_clean";
    String PREF_FUN_RED_ENVELOPE_SPEED = "pref_fun_red_envelope_speed";

    //一键加速
    public static final String KEY_TOTAL_CLEAN_RUBBISH = "key_total_clean_rubbish";
    public static final String KEY_TOTAL_CLEAN_RUBBISH_PERCENT = "key_total_clean_rubbish_percent";
    public static final String KEY_PHONE_BOOST_CLEAN_TIME = "key_phone_boost_clean_time";
    public static final String KEY_DEEP_CLEAN_TIME = "key_deep_clean_time";
    /**
     * This value is upper case, unlike most keys. Stored data sits under the exact string, so
     * changing its case would lose values already saved.
     */
    public static final String KEY_PHONE_BOOST_UP_PERCENT = "KEY_PHONE_BOOST_UP_PERCENT";
    public static final String KEY_PHONE_BOOST_IS_CLEAN = "key_phone_boost_is_clean";
    /**
     * Also an upper-case value, with the same rule: renaming it orphans data already stored under
     * it.
     */
    public static final String KEY_PHONE_BOOST_CLEAN_APP_SIZE = "KEY_PHONE_BOOST_CLEAN_APP_SIZE";
    //清理时间、清理大小、电池清理时间
    public static final String KEY_PHONE_CLEAN_TIME = "key_phone_clean_time";
    public static final String KEY_CURRENT_PHONE_CLEAN_SIZE = "key_current_phone_clean_size";
    public static final String KEY_WAIT_PHONE_CLEAN_SIZE = "key_wait_phone_clean_size";
    /**
     * Its value follows the clean_time_ pattern used by the literal deep-clean and temperature
     * keys in CleanPrefs, not the key_ pattern used above.
     */
    public static final String CLEAN_TIME_BATTERY = "clean_time_battery";
}
