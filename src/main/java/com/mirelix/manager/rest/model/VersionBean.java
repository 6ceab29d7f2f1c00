/*
 * Gson target for an app version record: platform, versionName, versionCode, url, and description
 * lines as a list.
 */
package com.mirelix.manager.rest.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VersionBean {

    @SerializedName("platform")
    public String platform;

    @SerializedName("description")
    public List<String> description;

    @SerializedName("url")
    public String url;

    @SerializedName("versionName")
    public String versionName;

    /**
     * versionCode is a string, so compare versions by parsing it, since string order puts "10"
     * before "9".
     */
    @SerializedName("versionCode")
    public String versionCode;

    public String getVersionName() {
        return versionName;
    }

    public String getUrl() {
        return url;
    }

    public String getVersionCode() {
        return versionCode;
    }
}
