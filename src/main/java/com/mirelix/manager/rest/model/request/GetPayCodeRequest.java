/*
 * Body pairing a coupon id with a trip id, both strings under snake-case Gson keys.
 */
package com.mirelix.manager.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class GetPayCodeRequest {
    /**
     * {"coupon_id":"10086","trip_id":"123123"}
     */
    @SerializedName("coupon_id")
    public String couponId;
    @SerializedName("trip_id")
    public String tripId;
}
