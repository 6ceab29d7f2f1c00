/*
 * Body holding a vehicle's sn and sncpy strings under same-named Gson keys.
 */
package com.mirelix.manager.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class CarSnRequest {
    /**
     * {"sn":"SN123456","sncpy":"SNC123456"}
     */
    @SerializedName("sn")
    public String sn;
    @SerializedName("sncpy")
    public String sncpy;
}
