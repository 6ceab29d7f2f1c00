/*
 * Serializable Gson model of one charging point; lat and lng are primitive doubles, so a missing
 * key gives 0.0 rather than null.
 */
package com.mirelix.manager.rest.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 充电点
 */
public class Charge implements Serializable {
    @SerializedName("pileId")
    public String pileId;
    @SerializedName("pileName")
    public String pileName;
    @SerializedName("address")
    public String address;
    @SerializedName("lat")
    public double lat;
    @SerializedName("lng")
    public double lng;
    @SerializedName("pilePic")
    public String pilePic;
}
