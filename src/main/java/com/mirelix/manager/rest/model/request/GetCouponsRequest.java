/*
 * Body asking for a user's coupons, with the id sent as a string under user_id.
 */
package com.mirelix.manager.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class GetCouponsRequest {
    /**
     * "user_id": "579"
     */
    @SerializedName("user_id")
    public String userId;
}
