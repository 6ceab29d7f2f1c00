/*
 * Body requesting a ride for a customer id, with departure and arrival parsed by Gson as nested
 * LocationBean JSON objects.
 */
package com.mirelix.manager.rest.model.request;

import com.google.gson.annotations.SerializedName;
import com.mirelix.manager.rest.model.LocationBean;

public class UserCallTaxiRequest {
    /**
     * {"customer_id": "10086","departure": "location","arrival": "location"}
     */
    @SerializedName("customer_id")
    public String customerId;
    @SerializedName("departure")
    public LocationBean departure;
    @SerializedName("arrival")
    public LocationBean arrival;
}
