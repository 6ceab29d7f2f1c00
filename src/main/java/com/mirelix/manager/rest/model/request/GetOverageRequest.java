/*
 * Body carrying only a customer id string, read by Gson from customerId.
 */
package com.mirelix.manager.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class GetOverageRequest {
    /**
     * "customerId": "1003"
     */
    @SerializedName("customerId")
    public String customerId;
}
