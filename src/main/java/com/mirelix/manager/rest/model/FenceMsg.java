/*
 * Gson target for a fence setting: an int distance, a position as lng and lat doubles, the
 * isweilan flag, and weilan_time as a long.
 */
package com.mirelix.manager.rest.model;

import com.google.gson.annotations.SerializedName;

/**
 * 围栏设置
 */

public class FenceMsg {
    /**
     * 围栏距离
     */
    @SerializedName("distance")
    public int distance;

    /**
     *  0：和上一次重合
     *  1：围栏心慌
     */
    @SerializedName("isweilan")
    public int isweilan;

    @SerializedName("lng")
    public double lng;

    @SerializedName("lat")
    public double lat;

    @SerializedName("weilan_time")
    public long weilan_time;
}
