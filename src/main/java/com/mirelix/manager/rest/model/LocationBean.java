/*
 * Serializable Gson model of one place: its coordinates as doubles, which are 0.0 when absent,
 * plus an address.
 */
package com.mirelix.manager.rest.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LocationBean implements Serializable {
    @SerializedName("latitude")
    public double latitude;
    @SerializedName("longitude")
    public double longitude;
    @SerializedName("address")
    public String address;
}
