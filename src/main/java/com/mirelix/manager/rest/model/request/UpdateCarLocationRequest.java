package com.mirelix.manager.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class UpdateCarLocationRequest {
    /**
     * - "userId": "1003" - 超级管理员ID
     - "sn": "BMW0000" - 车辆SN
     - "snType": 0 - 0:SN,1:SNCPY
     - "controllerId": "0000000000000DCB3444" - 设备ID
     - "lat": 31.9495016667 - 车辆新纬度
     - "lng": 121.3206041667 - 车辆新经度
     */
    @SerializedName("userId")
    public String userId;
    @SerializedName("sn")
    public String sn;
    @SerializedName("snType")
    public int snType;
    @SerializedName("controllerId")
    public String controllerId;
    /**
     * lat and lng are primitives, so an unset pair is sent as 0.0, which looks the same as a real
     * zero coordinate.
     */
    @SerializedName("lat")
    public double lat;
    @SerializedName("lng")
    public double lng;
}
