/*
 * Holds one vehicle route record: begin and current coordinates, times, speed, distance, state of
 * charge, addresses and route picture and file references. Gson fills it by JSON key.
 */
package com.mirelix.manager.rest.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VehicleTrip implements Serializable {

    @SerializedName("routeInfoId")
    public String routeInfoId;

    @SerializedName("controllerId")
    public String controllerId;

    @SerializedName("gpsId")
    public String gpsId;

    /**
     * The begin longitude and latitude sit apart from each other. Pair beginlng with beginlat, and
     * lng with lat.
     */
    @SerializedName("beginlng")
    public double beginlng;

    @SerializedName("lat")
    public double lat;

    @SerializedName("beginlat")
    public double beginlat;

    @SerializedName("begintime")
    public String begintime;

    @SerializedName("endtime")
    public String endtime;

    /**
     * Speed is a float, while distance is a double.
     */
    @SerializedName("speed")
    public float speed;

    @SerializedName("plateNumber")
    public String plateNumber;

    @SerializedName("distance")
    public double distance;

    @SerializedName("beginaddress")
    public String beginaddress;

    @SerializedName("endaddress")
    public String endaddress;

    /**
     * This is an int, so only whole charge values are kept.
     */
    @SerializedName("soc")
    public int soc;

    @SerializedName("lng")
    public double lng;

    @SerializedName("routeType")
    public int routeType; // 线路类型  1/实时路径  2/历史路径

    @SerializedName("statisDate")
    public String statisDate; // 统计分析日期

    /**
     * The picture and file are string references, loaded elsewhere if at all.
     */
    @SerializedName("routePic")
    public String routePic;

    @SerializedName("routefile")
    public String routefile;
}
