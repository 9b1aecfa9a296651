/*
 * Reads and writes the app's local settings in the private SharedPreferences file named
 * setting_flags. The file is looked up on each call through RuntimeContext.sApplicationContext,
 * which must be set first.
 */
package com.yy.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.yy.base.env.RuntimeContext;

/**
 * 应用的本地设置项，存在应用的 SharedPreferences 里
 */
public class SettingFlags {
    public static final String PREF_NAME = "setting_flags";

    private static SharedPreferences prefs() {
        return RuntimeContext.sApplicationContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void putInt(String key, int value) {
        // apply writes to disk in the background, but the new value can be read back at once.
        prefs().edit().putInt(key, value).apply();
    }

    /**
     * True whenever the key is stored, whatever the type of its value.
     */
    public static boolean containKey(String key) {
        return prefs().contains(key);
    }
}
