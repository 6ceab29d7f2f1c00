package com.mirelix.manager.ownerrent.BlueTooth;

import android.content.Context;

/**
 * Bluetooth state shared by the screens and BlueService, and screen sizes in pixels.
 */
public class BaseValue {

    public static boolean BtIsConnection;//GATT连接已建立
    public static boolean isFirstConnection;//绑车时先获取密码
    public static boolean lockstatus;
    public static String nowPass;//当前车辆密码(hex)
    public static String nowDevice;//当前车辆蓝牙名

    /**
     * The screen's height when isHeight is true, else its width.
     */
    public static int getPhonesize(Context context, boolean isHeight) {
        return isHeight ? context.getResources().getDisplayMetrics().heightPixels : context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Height of the status bar.
     */
    public static int statusBarHeight(Context context) {
        return context.getResources().getDimensionPixelSize(context.getResources().getIdentifier("status_bar_height", "dimen", "android"));
    }
}
