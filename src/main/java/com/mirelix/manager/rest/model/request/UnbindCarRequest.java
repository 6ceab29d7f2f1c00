/*
 * Body unbinding a vehicle from a user, identified by sn_id, snType and controllerId.
 */
package com.mirelix.manager.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class UnbindCarRequest {
    /**
     * {"user_id": "10000","sn_id": "1111","snType": "22222","controllerId": "F283875551"}
     */
    @SerializedName("user_id")
    public long userId;
    @SerializedName("sn_id")
    public String snId;
    /**
     * snType must be numeric for Gson to parse.
     */
    @SerializedName("snType")
    public int snType;
    @SerializedName("controllerId")
    public String controllerId;
}
