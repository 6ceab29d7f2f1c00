/*
 * Body describing a park: name, address, centre coordinates, an integer parkDistance, the platform
 * code and the user id. Every field is named identically for fastjson and Gson.
 */
package com.mirelix.manager.rest.model.request;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

public class ParkLocationRequest {
    @JSONField(name = "parkName")
    @SerializedName("parkName")
    public String parkName;
    @JSONField(name = "lat")
    @SerializedName("lat")
    public double lat;
    @JSONField(name = "lng")
    @SerializedName("lng")
    public double lng;
    /**
     * parkDistance is an int, so the JSON must carry a whole number.
     */
    @JSONField(name = "parkDistance")
    @SerializedName("parkDistance")
    public int parkDistance;
    @JSONField(name = "platformCode")
    @SerializedName("platformCode")
    public String platformCode;
    @JSONField(name = "userId")
    @SerializedName("userId")
    public String userId;
    @JSONField(name = "address")
    @SerializedName("address")
    public String address;
}
