/*
 * Body naming one trip by a string id under the snake-case key trip_id.
 */
package com.mirelix.manager.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class GetOneRouteRequest {
    /**
     * "trip_id": "123123"
     */
    @SerializedName("trip_id")
    public String tripId;
}
