package com.mirelix.manager.rest.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * houseId is a string although the sample value is numeric; lat and lng are primitives and default
 * to 0.0.
 */
public class UpdateStoreInfoRequest {
    /**
     "houseId": "5" - 房源ID
     - "houseName": "机场广告位A" - 房源名称
     - "address": "上海浦东机场" - 房源地址
     - "lat": 21.943485196298710 - 纬度
     - "lng": 101.2006442545452 - 经度
     */
    @SerializedName("houseId")
    public String houseId;
    @SerializedName("houseName")
    public String houseName;
    @SerializedName("address")
    public String address;
    @SerializedName("lat")
    public double lat;
    @SerializedName("lng")
    public double lng;
}
