/*
 * Plain immutable event carrying a trip id with a latitude and longitude, all kept as the strings
 * passed to the constructor; nothing here parses them.
 */
package com.mirelix.manager.ownerrent.event;

/**
 * 类描述：租车人分享的位置, "0" when it has none
 */
public class ShareLocationEvent {
    private String tripId;
    private String lat;
    private String lng;

    public ShareLocationEvent(String tripId, String lat, String lng) {
        this.tripId = tripId;
        this.lat = lat;
        this.lng = lng;
    }

    public String getTripId() {
        return tripId;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
