/*
 * Gson reply wrapper: the errorCode status plus a list of Rank entries under data.
 */
package com.mirelix.manager.rest.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RankResponse {
    @SerializedName("errorCode")
    public String mErrorCode;

    @SerializedName("data")
    public List<Rank> mData;
}
