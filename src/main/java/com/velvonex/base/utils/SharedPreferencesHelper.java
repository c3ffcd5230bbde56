/*
 * Wraps one private preferences file named velvonex in static helpers; init must run before either
 * accessor, since both use the sPreferences it sets.
 */
package com.velvonex.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHelper {
    private static SharedPreferences sPreferences;

    public static void init(Context context) {
        sPreferences = context.getSharedPreferences("velvonex", Context.MODE_PRIVATE);
    }

    /**
     * An absent key reads as false.
     */
    public static boolean getBoolean(String key) {
        return sPreferences.getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        sPreferences.edit().putBoolean(key, value).apply();
    }
}
