package com.mirelix.manager;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.mirelix.manager";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "arm";
    public static final int VERSION_CODE = 46;
    public static final String VERSION_NAME = "1.0.33";
}
