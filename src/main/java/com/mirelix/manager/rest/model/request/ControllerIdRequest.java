/*
 * Body naming one device by its controllerId string, the key Gson reads.
 */
package com.mirelix.manager.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class ControllerIdRequest {
    /**
     * {"controllerId":"0000000000000DCB3444"}
     */
    @SerializedName("controllerId")
    public String controllerId;
}
