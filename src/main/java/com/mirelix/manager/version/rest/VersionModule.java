package com.mirelix.manager.version.rest;

import java.util.List;

/**
 * The newest version the server offers. Gson reads the private fields by their JSON keys.
 */
public class VersionModule {
    private int versionCode;
    private String versionName;
    private String url;
    private List<String> description;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUrl() {
        return url;
    }

    public List<String> getDescription() {
        return description;
    }
}
