/*
 * Body for creating a listing: the admin id, the listing name and its latitude and longitude, each
 * mapped by Gson to the key shown.
 */
package com.mirelix.manager.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class CreateStoreRequest {
    /**
     * "adminId": "1003" - 管理员ID
     - "houseName": "机场广告位" - 房源名称
     - "lat": 31.443485196298710 - 纬度
     - "lng": 120.2006442545452 - 经度
     */
    @SerializedName("adminId")
    public String adminId;
    @SerializedName("houseName")
    public String houseName;
    @SerializedName("lat")
    public double lat;
    @SerializedName("lng")
    public double lng;
}
