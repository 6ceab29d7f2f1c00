/*
 * Body naming one rental trip by its rentTripId string for Gson.
 */
package com.mirelix.manager.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class TripCommonRequest {
    /**
     * {"rentTripId": "F56518605899247618"}
     */
    @SerializedName("rentTripId")
    public String rentTripId;
}
