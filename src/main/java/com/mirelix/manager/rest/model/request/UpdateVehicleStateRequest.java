package com.mirelix.manager.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class UpdateVehicleStateRequest {
    /**
     - "userId": "1003" - 超级管理人员
     - "sn": "BMS000" - 车辆ID
     - "snType": 0 - 0:SN,1:SNCPY
     - "controllerId": "0000000000000DCB3444" - 设备ID
     - "snStatus": "A" - 有A,B,C三种状态，A:使用中，B:APP未下锁，C:可出租;
     - 当是A状态时，C不能使用，要提示车主将车归还，车主强制下锁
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
     * snStatus is a plain string; nothing here limits it to A, B or C, so callers must keep to
     * those values.
     */
    @SerializedName("snStatus")
    public String snStatus;
}
