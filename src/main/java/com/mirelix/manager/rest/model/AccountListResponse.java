/*
 * Gson reply wrapper: the server status sits in errorCode, and the accounts sit in data.
 */
package com.mirelix.manager.rest.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AccountListResponse {
    @SerializedName("errorCode")
    public String mErrorCode;

    @SerializedName("data")
    public List<Account> mData;
}
