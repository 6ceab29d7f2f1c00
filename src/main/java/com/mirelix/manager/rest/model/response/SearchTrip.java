/*
 * Holds one rental order as returned by a search, with vehicle, state, people, timing and billing
 * details, all parsed by Gson from JSON. The time fields are raw strings.
 */
package com.mirelix.manager.rest.model.response;

import com.google.gson.annotations.SerializedName;
import com.mirelix.manager.rest.model.Account;

import java.io.Serializable;

public class SearchTrip implements Serializable {

    @SerializedName("rentTripId")
    public String rentTripId;

    @SerializedName("platformCode")
    public String platformCode;//'租借平台编号（一个平台对应一个编号）'

    @SerializedName("sn")
    public String sn;

    /**
     * The vehicle status is a String here, while the order state below is an int.
     */
    @SerializedName("snStatus")
    public String snStatus;

    @SerializedName("plateNumber")
    public String plateNumber;

    @SerializedName("state")
    public int state;

    @SerializedName("rentType")
    public int rentType;


    @SerializedName("user")
    public Account user; // 用户

    @SerializedName("admin")
    public Account admin; // 经纪人

    @SerializedName("startTime")
    public String startTime;


    /**
     * The amount's meaning depends on rentMoneyType. For example, with type 2 it is the amount for
     * per-day billing.
     */
    @SerializedName("rentMoney")
    public double rentMoney;

    @SerializedName("rentMoneyType")
    public int rentMoneyType; // 0, "总计费", 1, "按时计费" ,2, "按天计费" 3, "按周计费" 4, "按月计费",5, "按分钟计费"



    @SerializedName("orderTime")
    public String orderTime;

    /**
     * The minute rate works together with shorttime, the minute threshold stored below.
     */
    @SerializedName("moneyShorttime")
    public double moneyShorttime;


    @SerializedName("shorttime")
    public int shorttime;

    /**
     * This is an int code whose values are not defined in this class.
     */
    @SerializedName("timingType")
    public int timingType;


    @SerializedName("snPic")
    public String snPic;

    @SerializedName("snPicsl")
    public String snPicsl;

    @SerializedName("createTime")
    public String createTime;
}
