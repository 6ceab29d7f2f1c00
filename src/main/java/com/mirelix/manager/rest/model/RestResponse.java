/*
 * Generic reply wrapper that Gson or fastjson can read. data is typed Object, so parsing yields a
 * generic map, list or value rather than a model class.
 */
package com.mirelix.manager.rest.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

public class RestResponse {

    @SerializedName("errorCode")
    @JSONField(name = "errorCode")
    public String mErrorCode;

    @SerializedName("data")
    @JSONField(name = "data")
    public Object mData;
}
