/*
 * Gson target for one advertisement; id is a primitive long, so a missing key reads as 0, and
 * playcount stays a string.
 */
package com.mirelix.manager.rest.model;

import com.google.gson.annotations.SerializedName;

public class Advertisement {
    @SerializedName("adurl")
    public String adurl;

    @SerializedName("id")
    public long id;

    @SerializedName("picurl")
    public String picurl;

    @SerializedName("playcount")
    public String playcount;
}
