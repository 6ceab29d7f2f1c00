/*
 * Holds one vehicle's rent pricing as Gson reads it from JSON. Each billing mode pairs a double
 * price with an int flag for whether that mode is offered. The minute rate also has a shorttime
 * threshold that decides when it applies.
 */
package com.mirelix.manager.rest.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CarRentTypeMsg implements Serializable{
    @SerializedName("moneyShorttime")//按分钟租金
    public double moneyShorttime;

    @SerializedName("moneyHour")//每小时价格
    public double moneyHour;

    /**
     * The flags are ints rather than booleans, so Gson expects JSON numbers for them. Which value
     * means "allowed" is set by the server.
     */
    @SerializedName("isMoneyShorttime")//是否可按分钟租借
    public int isMoneyShorttime;

    @SerializedName("isMoneyHour")//是否可按时间租借
    public int isMoneyHour;

    @SerializedName("isMoneyDay")//是否可按天租借
    public int isMoneyDay;

    @SerializedName("isMoneyWeek")//是否可按周租借
    public int isMoneyWeek;

    @SerializedName("isMoneyMonth")//是否可按月租借
    public int isMoneyMonth;

    /**
     * This is an int count of minutes, so it holds whole minutes only.
     */
    @SerializedName("shorttime")//少于多少分钟按照分钟算租金
    public int shorttime;

    @SerializedName("moneyDay")//每天价格
    public double moneyDay;

    @SerializedName("moneyWeek")//每周价格
    public double moneyWeek;

    @SerializedName("moneyMonth")//每月价格
    public double moneyMonth;
}
