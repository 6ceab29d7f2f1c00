/*
 * Body carrying a customer id string, read from the snake-case key customer_id.
 */
package com.mirelix.manager.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class GetUnfinishRequest {
    /**
     * "customer_id": "10000" - 乘客ID
     */
    @SerializedName("customer_id")
    public String customerId;
}
