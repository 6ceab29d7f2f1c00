/*
 * Body carrying a userId and a platformCode, both strings, mapped by Gson to those same keys.
 */
package com.mirelix.manager.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class GetRecordRequest {
    /**
     * - "userId": "1003" - 超级管理员ID
     - "platformCode": "1003" - 平台唯一ID
     */
    @SerializedName("userId")
    public String userId;
    @SerializedName("platformCode")
    public String platformCode;
}
