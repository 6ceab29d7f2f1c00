// Plain stand-in for UMeng share's UMShareAPI (com.umeng.socialize), which no registry here serves.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.utils.DeviceConfig;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    /**
     * Also keeps the application context in DeviceConfig.context.
     */
    public static UMShareAPI get(Context context) {
        DeviceConfig.context = context.getApplicationContext();
        return INSTANCE;
    }

    /**
     * No share client is started, so no result is handed on.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Holds no activity, so releases nothing.
     */
    public void release() {
    }
}
