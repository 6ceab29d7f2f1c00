/*
 * Body setting a rental type and a rentability flag for one vehicle, identified by sn and
 * controllerId.
 */
package com.mirelix.manager.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class CarRentTypeRequest {
    /**
     * {"user_id": "10000","sn": "MONBC3SU","controllerId": "F283875551","type": "1"}
     */
    @SerializedName("user_id")
    public long userId;
    @SerializedName("sn")
    public String sn;
    @SerializedName("controllerId")
    public String controllerId;
    @SerializedName("type")
    public int type;
    /**
     * Absent from the sample body; when omitted it stays 0.
     */
    @SerializedName("canRent")
    public int canRent;
}
