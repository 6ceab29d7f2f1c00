/*
 * Query body for an error list filtered by platform code, mobile number and admin id.
 */
package com.mirelix.manager.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class GetErrorListRequest {
    /**
     * "platformCode": "1003" - 平台ID
     - "mobile" - 手机号码
     - "adminId": "1003" - 超级管理员ID
     */
    @SerializedName("platformCode")
    public String platformCode;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("adminId")
    public String adminId;
    /**
     * searchType is an int; when omitted it reads as 0.
     */
    @SerializedName("searchType")
    public int searchType;
}
