/*
 * Keeps a first-run flag, the last coordinates and the account id in one private SharedPreferences
 * file named local_storage, which every call fetches again through the global context.
 */
package com.mirelix.manager.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.mirelix.manager.support.GlobalContext;

/**
 * Small values the app keeps between runs.
 */
public class LocalStorage {

    private static SharedPreferences prefs() {
        return GlobalContext.getGlobalContext().getSharedPreferences("local_storage", Context.MODE_PRIVATE);
    }

    public static boolean isFirstRun() {
        // Defaults to true, so a fresh install counts as a first run until false is stored.
        return prefs().getBoolean("firstRun", true);
    }

    public static void setFirstRun(boolean firstRun) {
        // apply() writes to disk later, but the next read in this process already sees the new
        // value.
        prefs().edit().putBoolean("firstRun", firstRun).apply();
    }

    public static void setLastLat(float lat) {
        prefs().edit().putFloat("lastLat", lat).apply();
    }

    public static void setLastLng(float lng) {
        prefs().edit().putFloat("lastLng", lng).apply();
    }

    public static long getAccountId() {
        // 0 stands for no account; SessionUtils.logout stores it.
        return prefs().getLong("accountId", 0);
    }

    public static void setAccountId(long accountId) {
        prefs().edit().putLong("accountId", accountId).apply();
    }
}
