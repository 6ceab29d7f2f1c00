/*
 * Body with userId and platformCode strings, annotated for both fastjson and Gson so either
 * library uses the same keys.
 */
package com.mirelix.manager.rest.model.request;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

public class ParkListRequest {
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
