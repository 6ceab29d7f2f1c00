/*
 * Body with userId and platformCode strings under matching fastjson and Gson names, the same shape
 * as the park-list request.
 */
package com.mirelix.manager.rest.model.request;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

public class UserIdPlatformRequest {
    /**
     * {"userId":"10000","platformCode":"1003"}
     */
    @JSONField(name = "userId")
    @SerializedName("userId")
    public String userId;
    @JSONField(name = "platformCode")
    @SerializedName("platformCode")
    public String platformCode;
}
