package com.mirelix.manager.utils;

import android.util.Log;

/**
 * Tag and message logging; L takes a format string instead.
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
