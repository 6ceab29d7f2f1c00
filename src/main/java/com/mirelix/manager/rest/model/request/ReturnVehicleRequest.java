/*
 * Body returning a rented vehicle, naming the user and the rental trip by string ids.
 */
package com.mirelix.manager.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class ReturnVehicleRequest {
    /**
     * "userId":"10001","rentTripId":"FUname0123"
     */
    @SerializedName("userId")
    public String userId;

    @SerializedName("rentTripId")
    public String rentTripId;
}
