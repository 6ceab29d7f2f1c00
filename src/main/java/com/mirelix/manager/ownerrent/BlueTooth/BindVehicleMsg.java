/*
 * Holds the user and controller details for binding a vehicle. Gson maps each field to the
 * snake_case JSON key named in its annotation, and Serializable lets the object be put into an
 * Intent or Bundle.
 */
package com.mirelix.manager.ownerrent.BlueTooth;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BindVehicleMsg implements Serializable {
    @SerializedName("user_id")
    public long user_id;
    @SerializedName("controller_id")
    public String controller_id;
    @SerializedName("controller_address")
    public String controller_address;
    @SerializedName("controller_pass")
    public String controller_pass;
}
