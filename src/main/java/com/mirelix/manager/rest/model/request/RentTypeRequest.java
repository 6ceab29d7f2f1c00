/*
 * Body setting a vehicle's prices per hour, day, week, month and short time, each price paired
 * with an int isMoney flag, plus the vehicle's sn, snType and controllerId and the owning userId.
 */
package com.mirelix.manager.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class RentTypeRequest {
    /**
     * {"moneyHour": "100","moneyDay": "100","moneyWeek": "100","moneyMonth": "100","moneyShorttime": "100","userId": "10000","sn": "SIT1111","controllerId": "F283875551","snType": "snType","isMoneyMonth":1, "isMoneyWeek":1, "isMoneyDay":1,"isMoneyShorttime":1, "isMoneyHour":1}
     */
    @SerializedName("moneyHour")
    public double moneyHour;
    @SerializedName("moneyDay")
    public double moneyDay;
    @SerializedName("moneyWeek")
    public double moneyWeek;
    @SerializedName("moneyMonth")
    public double moneyMonth;
    @SerializedName("moneyShorttime")
    public double moneyShorttime;
    @SerializedName("userId")
    public String userId;
    @SerializedName("sn")
    public String sn;
    @SerializedName("controllerId")
    public String controllerId;
    /**
     * snType is an int; a non-numeric string in its place makes Gson fail the whole parse.
     */
    @SerializedName("snType")
    public int snType;
    @SerializedName("isMoneyMonth")
    public int isMoneyMonth;
    @SerializedName("isMoneyWeek")
    public int isMoneyWeek;
    @SerializedName("isMoneyHour")
    public int isMoneyHour;
    @SerializedName("isMoneyDay")
    public int isMoneyDay;
    @SerializedName("isMoneyShorttime")
    public int isMoneyShorttime;
    /**
     * shorttime is not in the sample body; if omitted it stays 0.
     */
    @SerializedName("shorttime")
    public int shorttime;
}
