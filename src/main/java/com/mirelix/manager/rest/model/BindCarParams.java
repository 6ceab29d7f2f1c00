/*
 * Gson request body for binding a vehicle; userId and snCpy are primitives, so unset values go out
 * as 0.
 */
package com.mirelix.manager.rest.model;

import com.google.gson.annotations.SerializedName;

public class BindCarParams {
    @SerializedName("user_id")
    public long userId;

    @SerializedName("sn_id")
    public String snId;

    @SerializedName("sn_cpy")
    public int snCpy;

    @SerializedName("plate_number")
    public String plateNumber;
}
