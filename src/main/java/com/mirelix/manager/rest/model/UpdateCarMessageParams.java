/*
 * Gson request body for changing a vehicle's details. snType and canRent are ints sent as 0 when
 * unset, while Gson leaves out null strings by default.
 */
package com.mirelix.manager.rest.model;

import com.google.gson.annotations.SerializedName;

public class UpdateCarMessageParams {

    @SerializedName("snType")
    public int snType;

    @SerializedName("plateNumber")
    public String plateNumber;

    @SerializedName("controllerId")
    public String controllerId;

    @SerializedName("adminId")
    public String adminId;

    @SerializedName("sn")
    public String sn;

    @SerializedName("canRent")
    public int canRent;
}
