/*
 * Body cancelling an order, naming its trip under the string key trip_id.
 */
package com.mirelix.manager.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class UserCancelOrderRequest {
    /**
     * {"trip_id":"10086"}
     */
    @SerializedName("trip_id")
    public String tripId;
}
