/*
 * Body holding a single point as latitude and longitude doubles.
 */
package com.mirelix.manager.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class LatLngRequest {
    @SerializedName("lat")
    public double lat;
    @SerializedName("lng")
    public double lng;
}
