/*
 * Gson request body that summarises one ride: start and end times and coordinates, mileage, peak
 * speed and rpm, and a description.
 */
package com.mirelix.manager.rest.model;

import com.google.gson.annotations.SerializedName;

/**
 * Times and mileage are longs, speed is a float and coordinates are doubles. Any number left unset
 * goes out as 0, while Gson omits mDescription when it is null.
 */
public class UploadRouteHeaderParams {

    /**
     * 最大转速
     */
    @SerializedName("maxRpm")
    public long mMaxRpm;

    /**
     * 搭乘结束经度
     */
    @SerializedName("endLong")
    public double mEndLong;

    /**
     * 最大速度
     */
    @SerializedName("maxSpeed")
    public float mMaxSpeed;

    /**
     * 行驶路程
     */
    @SerializedName("mileage")
    public long mMileage;

    /**
     * 描述信息
     */
    @SerializedName("description")
    public String mDescription;

    /**
     * 搭乘起始经度
     */
    @SerializedName("startLong")
    public double mStartLong;

    /**
     * 搭乘开始时间
     */
    @SerializedName("startTime")
    public long mStartTime;

    /**
     * 搭乘开始纬度
     */
    @SerializedName("startLat")
    public double mStartLat;

    /**
     * 搭乘结束纬度
     */
    @SerializedName("endLat")
    public double mEndLat;

    /**
     * 搭乘结束时间
     */
    @SerializedName("endTime")
    public long mEndTime;
}
