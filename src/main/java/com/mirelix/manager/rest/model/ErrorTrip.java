/*
 * Describes one rental trip flagged for correction, as Gson reads it: review state, whether it may
 * be edited, its edit history and its charge amounts. A missing state key leaves 0, which reads as
 * unmodified rather than the -1 unhandled code. So an absent state looks the same as a real one.
 */
package com.mirelix.manager.rest.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 *  错误路径
 */

public class ErrorTrip {
    /**
     * -1 未处理
     * 0未修改
     * 1已修改
     * 2已确认
     * 3驳回
     */
    @SerializedName("state")
    public int state;

    /**
     * modifyRecords is a plain list of strings and is null when the server omits it.
     */
    @SerializedName("modifyRecords")
    public List<String> modifyRecords;

    @SerializedName("startTime")
    public String startTime;

    /**
     * 0 不可以修改
     * 1 可以修改
     */
    @SerializedName("canModify")
    public int canModify;

    @SerializedName("mobile")
    public String mobile;

    @SerializedName("rentTime")
    public String rentTime;

    @SerializedName("name")
    public String name;

    @SerializedName("paymentTotal")
    public float paymentTotal;

    /**
     * 判断用车时长是否在一定时间内
     */
    @SerializedName("shorttime")
    public int shorttime;

    @SerializedName("platformName")
    public String platformName;

    @SerializedName("rentMoney")
    public float rentMoney;

    @SerializedName("paymentRent")
    public float paymentRent;

    @SerializedName("snStatus")
    public String snStatus;

    @SerializedName("rentTripId")
    public String rentTripId;

    /**
     * 用车提交状态提交的说明
     */
    @SerializedName("handleInfo")
    public String handleInfo;

    @SerializedName("overTime")
    public String overTime;

    @SerializedName("plateNumber")
    public String plateNumber;

    @SerializedName("paymentParkcharge")
    public float paymentParkcharge;

    /**
     * rentMoneyType is an int code that reads 0 when absent.
     */
    @SerializedName("rentMoneyType")
    public int rentMoneyType;

    @SerializedName("controllerId")
    public String controllerId;
}
