/*
 * Gson reply wrapper whose data holds a single Advertisement object, not a list, next to the
 * errorCode status.
 */
package com.mirelix.manager.rest.model;

import com.google.gson.annotations.SerializedName;

public class AdvertisementResponse {
    @SerializedName("errorCode")
    public String mErrorCode;

    @SerializedName("data")
    public Advertisement mData;
}
