package com.mirelix.manager.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class GetOneCarMessageRequest {
    /**
     * "userId": "1003" - 平台ID
     - "sn": "BMW0000" - sn number
     - "snType": 0 - sn number type,0:sn,1:sncpy
     - "controllerId": "0000000000000DCB5005" - 设备ID
     */
    @SerializedName("userId")
    public String userId;
    @SerializedName("sn")
    public String sn;
    /**
     * snType selects which identifier sn holds; as a primitive it is sent as 0 when unset.
     */
    @SerializedName("snType")
    public int snType;
    @SerializedName("controllerId")
    public String controllerId;
}
