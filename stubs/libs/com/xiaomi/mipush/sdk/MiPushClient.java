// Plain stand-in for the MiPush client (com.xiaomi.mipush.sdk), which no registry here serves:
// with no push server it only records the registration and the user account.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    private static boolean registered;
    private static String userAccount;

    public static void registerPush(Context context, String appId, String appKey) {
        registered = true;
    }

    public static void setUserAccount(Context context, String account, String category) {
        userAccount = account;
    }
}
