package com.torvarel.myron.library;

public final class R {
    public static final class string {
        public static final int app_name = 2131230839;
    }
}
