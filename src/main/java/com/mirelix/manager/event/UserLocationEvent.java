/*
 * Event carrying one LatLng location set by the constructor; Gson serializes it under the key
 * userLocation.
 */
package com.mirelix.manager.event;

import com.amap.api.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

public class UserLocationEvent {
    @SerializedName("userLocation")
    public LatLng userLocation;

    public UserLocationEvent(LatLng userLocation) {
        this.userLocation = userLocation;
    }
}
