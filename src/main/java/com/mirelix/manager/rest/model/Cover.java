/*
 * Gson target that holds a cover's format and data as two strings.
 */
package com.mirelix.manager.rest.model;

import com.google.gson.annotations.SerializedName;

public class Cover {
    @SerializedName("format")
    public String mFormat;

    @SerializedName("data")
    public String mData;
}
