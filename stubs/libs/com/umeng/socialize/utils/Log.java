// Stand-in for UMeng share's Log (com.umeng.socialize.utils), which no registry here serves:
// writes to the Android log.
package com.umeng.socialize.utils;

public class Log {

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
