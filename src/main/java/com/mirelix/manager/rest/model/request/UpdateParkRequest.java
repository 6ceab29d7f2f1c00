/*
 * Request body that Gson writes with a park's id and name.
 */
package com.mirelix.manager.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class UpdateParkRequest {
    @SerializedName("parkId")
    public String parkId;
    @SerializedName("parkName")
    public String parkName;
}
