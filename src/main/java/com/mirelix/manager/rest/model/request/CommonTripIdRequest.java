package com.mirelix.manager.rest.model.request;

import com.google.gson.annotations.SerializedName;

//获取一条行程的具体信息
public class CommonTripIdRequest {
    /**
     * {"rentTripId":"F663050158346864"}
     */
    @SerializedName("rentTripId")
    public String rentTripId;
}
