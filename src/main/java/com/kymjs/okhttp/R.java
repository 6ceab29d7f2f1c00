package com.kymjs.okhttp;

public final class R {
    public static final class string {
        public static final int okhttp_app_name = 2131230931;
        public static final int rxvolley_app_name = 2131230939;
    }
}
