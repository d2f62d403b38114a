/*
 * Wraps the private "config_store" SharedPreferences with int reads and writes; the constructor is
 * package-private, so ConfigStore creates it.
 */
package config.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app-wide key-value store, kept in the SharedPreferences file "config_store".
 */
public class KeyValueStore {
    private final SharedPreferences prefs;

    KeyValueStore(Context context) {
        prefs = context.getSharedPreferences("config_store", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        // apply returns at once and writes to disk later; getInt sees the new value straight away.
        prefs.edit().putInt(key, value).apply();
    }
}
