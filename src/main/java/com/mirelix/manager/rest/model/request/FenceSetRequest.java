/*
 * Body configuring a vehicle fence: identifiers sncpy, snid and controllerId, the owning userId,
 * the isweilan switch, an integer distance and a centre point.
 */
package com.mirelix.manager.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class FenceSetRequest {
    /**"sncpy": "PM7978754901830",
     *  "snid":"",
     "isweilan": 0,  //啟動圍（0關閉，1開啟）*
     "distance": 1,   //圍欄半徑
     "lng": 31.4567,
     "lat": 120.952020*/
    @SerializedName("sncpy")
    public String sncpy;
    @SerializedName("snid")
    public String snid;
    @SerializedName("isweilan")
    public int isweilan;
    /**
     * Gson rejects a fractional distance like 1.5 because this is an int.
     */
    @SerializedName("distance")
    public int distance;
    @SerializedName("lng")
    public double lng;
    @SerializedName("lat")
    public double lat;
    @SerializedName("controllerId")
    public String controllerId;
    @SerializedName("userId")
    public String userId;
}
