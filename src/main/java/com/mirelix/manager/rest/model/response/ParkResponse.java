/*
 * Serializable Gson model of one park. Its fields are private and the class has only getters, so
 * values reach it only through Gson.
 */
package com.mirelix.manager.rest.model.response;

import java.io.Serializable;

/**
 * 停车场. Gson reads the private fields by their JSON keys.
 */
public class ParkResponse implements Serializable {

    private String parkId;
    private String parkName;
    /**
     * 1 个人, 2 集团
     */
    private int parkType;
    private String parkPic;
    private String address;
    /**
     * 半径（米）
     */
    private int parkDistance;
    /**
     * These coordinates and the int fields read 0 when the JSON leaves them out, so a real 0
     * cannot be told apart from a missing value.
     */
    private double lat;
    private double lng;

    public String getParkId() {
        return parkId;
    }

    public String getParkName() {
        return parkName;
    }

    public int getParkType() {
        return parkType;
    }

    public String getParkPic() {
        return parkPic;
    }

    public String getAddress() {
        return address;
    }

    public int getParkDistance() {
        return parkDistance;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
