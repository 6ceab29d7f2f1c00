package com.mirelix.manager.utils;

import java.sql.Timestamp;

public class DateUtils {

    /**
     * 里程, one decimal: 4.25 gives "4.3".
     */
    public static String totalmile(double mile) {
        return String.format("%.1f", mile);
    }

    /**
     * Two decimals: 435 gives "435.00".
     */
    public static String totalmiletwo(double value) {
        return String.format("%.2f", value);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" in local time to epoch seconds.
     */
    public static String toEpochSeconds(String time) {
        return String.valueOf(Timestamp.valueOf(time).getTime() / 1000);
    }
}
