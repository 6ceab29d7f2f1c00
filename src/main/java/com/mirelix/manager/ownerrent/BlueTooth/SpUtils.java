/*
 * Static wrappers over the default SharedPreferences of the global application context; writes use
 * apply(), so they reach memory at once and disk in the background.
 */
package com.mirelix.manager.ownerrent.BlueTooth;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.mirelix.manager.support.GlobalContext;

/**
 * The app's default SharedPreferences.
 */
public class SpUtils {

    private static SharedPreferences sp() {
        return PreferenceManager.getDefaultSharedPreferences(GlobalContext.getGlobalContext());
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    /**
     * Unlike the other accessors, this one reads through the caller's context, which gives the
     * same default preferences file as long as the context belongs to this app.
     */
    public static int getInt(String key, int defValue, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defValue);
    }
}
