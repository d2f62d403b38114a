/*
 * Keeps one wrapper per SharedPreferences file name in a static map and forwards typed reads and
 * writes to it. Every factory method goes through getInstance, which replaces a blank name with
 * "spUtils" and creates the wrapper once per name. Writes, removals and clears use apply() by
 * default. The isCommit overloads use commit() instead, and its boolean result is discarded.
 * Missing keys read as "" for strings, -1 for numbers, false for booleans and an empty set for
 * string sets.
 */
package com.melnetec.superclean.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.collection.SimpleArrayMap;

import com.melnetec.superclean.application.AppContext;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public final class SpUtils {

    /**
     * Keyed by file name only, so the mode of the first request for a name sticks.
     * getInstance("x", A) followed by getInstance("x", B) returns the wrapper opened with A.
     */
    private final static SimpleArrayMap<String, SpUtils> instances = new SimpleArrayMap<String, SpUtils>();

    /**
     * 获取SpUtils实例
     *
     * @param mode Android project提供有四种文件操作模式 1.MODE_PRIVATE 2.MODE_APPEND
     *             3.MODE_WORLD_READABLE 4.MODE_WORLD_WRITEABLE
     * @return SpUtils实例
     */
    public static SpUtils ofMode(final int mode) {
        // The empty name is blank, so this opens the "spUtils" file with the given mode.
        return getInstance("", mode);
    }
    /**
     * 获取SpUtils实例
     *
     * @return SpUtils实例
     */
    public static SpUtils getDefault() {
        return getInstance("", Context.MODE_PRIVATE);
    }
    /**
     * 获取SpUtils实例
     *
     * @param spName sp名
     * @return SpUtils实例
     */
    public static SpUtils getNamed(final String spName) {
        return getInstance(spName, Context.MODE_PRIVATE);
    }
    public static SpUtils getInstance(String spName, int mode) {
        // Null, empty or whitespace-only names all map to "spUtils"; for example "  " becomes
        // "spUtils".
        if (isBlank(spName)) spName = "spUtils";
        SpUtils spUtils = instances.get(spName);
        if (spUtils == null) {
            spUtils = new SpUtils(spName,mode);
            instances.put(spName, spUtils);
        }
        return spUtils;
    }
    private SharedPreferences prefs;

    private SpUtils(final String spName) {
        prefs = AppContext.getInstance().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    private SpUtils(final String spName, int mode) {
        // AppContext must already exist when the first wrapper for a name is created.
        prefs = AppContext.getInstance().getSharedPreferences(spName, mode);
    }
    private static boolean isBlank(final CharSequence cs) {
        final int strLen;
        // strLen is assigned inside the condition, and only when cs is not null.
        if (cs == null || (strLen = cs.length()) == 0) return true;
        for (int i = 0; i < strLen; ++i) {
            if (!Character.isWhitespace(cs.charAt(i))) return false;
        }
        return true;
    }


    /**
     * 获取所有键值对
     *
     * @return 包含所有键值对的Map
     */
    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    public void putString( @NonNull final String key, final String value) {
        putString(key, value,false);
    }
    public void putString( @NonNull final String key, final String value, boolean isCommit) {
        // commit() writes to disk before returning. apply() updates memory at once and persists in
        // the background.
        if (isCommit) {
            prefs.edit().putString(key, value).commit();
        } else {
            prefs.edit().putString(key, value).apply();
        }
    }

    public String getString( @NonNull final String key) {
        // A missing key reads as "", which cannot be told apart from a stored empty string without
        // contains.
        return getString(key, "");
    }

    public String getString( @NonNull final String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putInt( @NonNull final String key, final int value) {
        putInt(key,value,false);
    }

    public void putInt( @NonNull final String key, final int value, boolean isCommit) {
        if (isCommit) {
            prefs.edit().putInt(key, value).commit();
        } else {
            prefs.edit().putInt(key, value).apply();
        }
    }

    public int getInt( @NonNull final String key) {
        // A missing key reads as -1, the same as a stored -1; contains tells them apart.
        return getInt(key, -1);
    }

    public int getInt( @NonNull final String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void putLong( @NonNull final String key, final long value) {
        putLong(key,value,false);
    }

    public void putLong( @NonNull final String key, final long value, boolean isCommit) {
        if (isCommit) {
            prefs.edit().putLong(key, value).commit();
        } else {
            prefs.edit().putLong(key, value).apply();
        }
    }

    public long getLong( @NonNull final String key) {
        // Same -1 convention as getInt.
        return getLong(key, -1L);
    }

    public long getLong( @NonNull final String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public void putFloat( @NonNull final String key, final float value) {
        putFloat(key, value, false);
    }

    public void putFloat( @NonNull final String key, final float value, boolean isCommit) {
        if (isCommit) {
            prefs.edit().putFloat(key, value).commit();
        } else {
            prefs.edit().putFloat(key, value).apply();
        }
    }

    public float getFloat( @NonNull final String key) {
        // Same -1 convention as getInt.
        return getFloat(key, -1f);
    }

    public float getFloat( @NonNull final String key, float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }

    public void putBoolean( @NonNull final String key, final boolean value) {
        putBoolean(key, value, false);
    }

    public void putBoolean( @NonNull final String key, final boolean value, boolean isCommit) {
        if (isCommit) {
            prefs.edit().putBoolean(key, value).commit();
        } else {
            prefs.edit().putBoolean(key, value).apply();
        }
    }

    public boolean getBoolean( @NonNull final String key) {
        // A missing key reads as false, the same as a stored false.
        return getBoolean(key, false);
    }

    public boolean getBoolean( @NonNull final String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void putStringSet( @NonNull final String key, final Set<String> values) {
        putStringSet(key, values, false);
    }

    public void putStringSet( @NonNull final String key, final Set<String> values, boolean isCommit) {
        if (isCommit) {
            prefs.edit().putStringSet(key, values).commit();
        } else {
            prefs.edit().putStringSet(key, values).apply();
        }
    }


    public Set<String> getStringSet( @NonNull final String key) {
        // A missing key reads as an empty set rather than null.
        return getStringSet(key, Collections.<String>emptySet());
    }

    public Set<String> getStringSet( @NonNull final String key, Set<String> defaultValues) {
        return prefs.getStringSet(key, defaultValues);
    }


    /**
     * 获取键对应的值是否存在
     *
     * @param key 键
     * @return {@code true}: 是<br>{@code false}: 否
     */
    public boolean contains( @NonNull final String key) {
        return prefs.contains(key);
    }


    /**
     * 移除key
     *
     * @param key 键
     */
    public void remove(@NonNull final String key) {
        remove(key, false);
    }

    public void remove(@NonNull final String key, boolean isCommit) {
        if (isCommit) {
            // commit() blocks until the removal is on disk; apply() returns at once.
            prefs.edit().remove(key).commit();
        } else {
            prefs.edit().remove(key).apply();
        }
    }

    /**
     * 清除所有数据
     */
    public void clear() {
        clear(false);
    }

    public void clear(boolean isCommit) {
        if (isCommit) {
            // Removes every key in this file only; other named files keep their data.
            prefs.edit().clear().commit();
        } else {
            prefs.edit().clear().apply();
        }
    }
}
