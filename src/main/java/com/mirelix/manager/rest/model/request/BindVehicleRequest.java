/*
 * Body binding a controller to a user, with the controller's address, password, type and
 * coordinates, each field mapped by Gson to the key shown.
 */
package com.mirelix.manager.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class BindVehicleRequest {
    /**
     * Held as a long, so the JSON value must parse as a whole number.
     */
    @SerializedName("user_id")
    public long user_id;
    @SerializedName("controllerId")
    public String controllerId;
    @SerializedName("controllerAddress")
    public String controllerAddress;
    @SerializedName("controllerPassword")
    public String controllerPassword;
    @SerializedName("type")
    public int type;
    @SerializedName("lng")
    public double lng;
    @SerializedName("lat")
    public double lat;
}
