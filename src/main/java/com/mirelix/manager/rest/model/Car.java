/*
 * Holds one managed vehicle as Gson reads it: rental state, pricing per hour, day, week and month,
 * position, controller details, and the linked admin and user accounts. Most flags are int codes
 * listed on their fields. A missing key leaves a flag at 0, which for canRent, rentInform and
 * isMain means no, and for state means renting. Because Car is Serializable, its nested
 * CarRentTypeMsg and Account objects are written along with it.
 */
package com.mirelix.manager.rest.model;

import com.google.gson.annotations.SerializedName;
import com.mirelix.manager.rest.model.response.CarRentTypeMsg;

import java.io.Serializable;

/**
 * Java serialization also writes moneyConfig, admin and user, so those types must be Serializable
 * whenever they are non-null.
 */
public class Car implements Serializable{

    /**
     * 车辆类型
     * 0 机车  1 电动车2 单车 3三轮车4 汽车
     */
    @SerializedName("type")
    public int type;

    /**
     * 续航里程
     */
    @SerializedName("lifeMileage")
    public int lifeMileage;

    /**
     * 是否在租赁
     * 0否 1是
     */
    @SerializedName("canRent")
    public int canRent;

    @SerializedName("limitStartTime")
    public String limitStartTime;

    /**
     * 是否接受到租赁通知
     * 0 否 1 是
     */
    @SerializedName("rentInform")
    public int rentInform;

    /**
     * 在租状态
     * 0 租赁中 1返还中 2 空闲中
     */
    @SerializedName("state")
    public int state;

    /**
     * 是否设防
     * 0 否 1 是
     */
    @SerializedName("isMain")
    public int isMain;

    /**
     * lat and lng are doubles, so an absent position reads as 0,0 rather than null.
     */
    @SerializedName("lng")
    public double lng;

    @SerializedName("lat")
    public double lat;

    @SerializedName("rentType")
    public int rentType;

    @SerializedName("snId")
    public String snId;

    /**
     * moneyHour, moneyDay, moneyWeek and moneyMonth are separate doubles, and each is 0 when the
     * server omits it.
     */
    @SerializedName("moneyHour")
    public double moneyHour;

    @SerializedName("lastRentTime")
    public String lastRentTime;

    @SerializedName("snIncome")
    public double snIncome;

    @SerializedName("returnInform")
    public int returnInform;

    @SerializedName("controllerPassword")
    public String controllerPassword;

    @SerializedName("controllerAddress")
    public String controllerAddress;

    @SerializedName("plateNumber")
    public String plateNumber;

    @SerializedName("num")
    public int num;

    /**
     * A nested object that Gson parses from the moneyConfig key; it is null when the key is
     * absent.
     */
    @SerializedName("moneyConfig")
    public CarRentTypeMsg moneyConfig;

    /**
     * 里程
     */
    @SerializedName("mileage")
    public String mileage;

    @SerializedName("address")
    public String address;

    /**
     * 车辆信息生成时间(入库时间)
     */
    @SerializedName("bindTime")
    public String bindTime;

    @SerializedName("snPic")
    public String snPic;

    @SerializedName("snPicsl")
    public String snPicsl;

    @SerializedName("startTime")
    public String startTime;

    @SerializedName("rideTime")
    public String rideTime;

    @SerializedName("moneyDay")
    public double moneyDay;

    @SerializedName("limitEndTime")
    public String limitEndTime;

    @SerializedName("admin")
    public Account admin;

    @SerializedName("electric")
    public int electric;

    @SerializedName("rentTripId")
    public String rentTripId;

    @SerializedName("sn")
    public String sn;

    @SerializedName("controllerId")
    public String controllerId;

    @SerializedName("user")
    public Account user;

    @SerializedName("moneyWeek")
    public double moneyWeek;

    @SerializedName("energy")
    public double energy;

    @SerializedName("rentNumber")
    public int rentNumber;

    @SerializedName("moneyMonth")
    public double moneyMonth;
}
