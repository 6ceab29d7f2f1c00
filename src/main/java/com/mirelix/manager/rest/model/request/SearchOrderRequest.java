/*
 * Search body with platformCode, mobile and adminId strings: the error-list query's keys without
 * searchType.
 */
package com.mirelix.manager.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class SearchOrderRequest {
    /**
     "platformCode": "1003" - 平台ID
     - "mobile" - 手机号码
     - "adminId": "1003" - 超级管理员ID
     */
    @SerializedName("platformCode")
    public String platformCode;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("adminId")
    public String adminId;
}
