// Stand-in for UMeng share's DeviceConfig (com.umeng.socialize.utils), which no registry here
// serves: the application context, set by UMShareAPI.get.
package com.umeng.socialize.utils;

import android.content.Context;

public class DeviceConfig {
    public static Context context;
}
