package com.mirelix.manager.utils;

import android.os.SystemClock;

public class ButtonUtils {
    private static int lastButtonId;
    private static long lastClickTime;

    /**
     * True when the same button was last let through less than diff ms ago.
     */
    public static boolean isFastDoubleClick(int buttonId, long diff) {
        long time = SystemClock.elapsedRealtime();
        if (buttonId == lastButtonId && time - lastClickTime < diff) {
            return true;
        }
        lastButtonId = buttonId;
        lastClickTime = time;
        return false;
    }
}
