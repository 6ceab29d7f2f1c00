package com.mirelix.manager.rest.model.request;

import com.google.gson.annotations.SerializedName;

//取消行程
public class CancelTripRequest extends UserIdRequest {
    /**
     * "rentTripId": "F56518605899247618",
     */
    @SerializedName("rentTripId")
    public String rentTripId;
}
