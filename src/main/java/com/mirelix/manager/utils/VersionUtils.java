/*
 * Reads the installed app's versionName and versionCode from its own PackageInfo, and holds the
 * server's newest versionName in a static field that any caller may set.
 */
package com.mirelix.manager.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionUtils {
    /**
     * The server's newest versionName.
     */
    public static String serverVersionName;

    public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
        // Flag 0 asks for no extra sections of PackageInfo.
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }

    public static int getSimpleAppVersionCode(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    }
}
