package com.mirelix.manager.rest.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * Holds the values a caller needs to work a vehicle terminal: controller id and password, plate,
 * picture address, ride flag and battery level. Unlike most models here, it does not implement
 * Serializable.
 */
public class OpenSeatResponse {
    @SerializedName("snPic")
    public String snPic;

    @SerializedName("controllerId") // 终端id
    public String controllerId;

    @SerializedName("controllerPassword")
    public String controllerPassword;

    @SerializedName("plateNumber")
    public String plateNumber;

    /**
     * This is an int code, and its values are defined by the server.
     */
    @SerializedName("rideFlag")  // 是立即还是预约
    public int rideFlag;

    @SerializedName("energy")
    public int energy; // 电池电量

}
