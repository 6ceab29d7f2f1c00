/*
 * Holds a trip id that Gson writes under the JSON key trip_id.
 */
package com.mirelix.manager.pay;

import com.google.gson.annotations.SerializedName;

public class PayRequest {
    @SerializedName("trip_id")
    public String  trip_id;
}
