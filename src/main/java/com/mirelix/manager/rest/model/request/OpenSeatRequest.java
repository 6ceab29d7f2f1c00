/*
 * Body with a userId and several controllers packed into one comma-separated string, not a JSON
 * array.
 */
package com.mirelix.manager.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class OpenSeatRequest {
    /**
     * {"userId": "10000","controllerIds": "F283875551, F283875551"}
     */
    @SerializedName("userId")
    public String userId;
    @SerializedName("controllerIds")
    public String controllerIds;
}
