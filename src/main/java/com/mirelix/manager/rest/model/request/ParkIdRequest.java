/*
 * Body naming one park; Gson also fills parkId from a JSON number.
 */
package com.mirelix.manager.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class ParkIdRequest {
    //City Park Delete
    //{"parkId":10086}
    @SerializedName("parkId")
    public String parkId;
}
