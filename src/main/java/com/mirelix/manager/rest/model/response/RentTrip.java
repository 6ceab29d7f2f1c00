/*
 * Holds one rental order as Gson reads it from JSON. It carries vehicle identity (controller, sn,
 * plate, pictures), the order state, fee amounts, the people and store linked to the order, and
 * its timestamps. Every time is kept as the raw string the server sent, so any parsing or
 * comparison is left to the caller.
 */
package com.mirelix.manager.rest.model.response;

import com.google.gson.annotations.SerializedName;
import com.mirelix.manager.rest.model.Account;
import com.mirelix.manager.rest.model.Store;

import java.io.Serializable;
import java.util.List;

public class RentTrip implements Serializable {
    /**
     * There are two separate picture lists under different keys, each left null when its key is
     * absent.
     */
    @SerializedName("picslList")
    public List<String> picslList;

    @SerializedName("picList")
    public List<String> picList;

    @SerializedName("rentTripId")
    public String rentTripId;// 租团订单号

    @SerializedName("controllerId")
    public String controllerId;// 终端设备id

    @SerializedName("sn")
    public String sn;// 车辆sn

    @SerializedName("snType")
    public int snType;// 车辆sn类型 1=扫码，2=蓝牙

    @SerializedName("snPic")
    public String snPic;// E车云二维码对应的网址

    @SerializedName("plateNumber")
    public String plateNumber;// 车牌号

    @SerializedName("statisDate")
    public String statisDate;// 统计分析日期

    @SerializedName("snPicsl")
    public String snPicsl;// E车云二维码对应的网址

    /**
     * This is an int code whose values are not listed in this class.
     */
    @SerializedName("rentType")// 租借类型
    public int rentType;

    /**
     * Because this is an int, any value other than the two noted ones passes through unchecked.
     */
    @SerializedName("state")
    public int state;// 1=等待开锁，2=租赁中


    /**
     * Distance is a float, while every money field is a double.
     */
    @SerializedName("distance")// 行车公里数
    public float distance;

    @SerializedName("paymentRent")// 租金
    public double paymentRent;

    @SerializedName("paymentAftertax")// 税后余额
    public double paymentAftertax;

    @SerializedName("paymentRepair")// 维修费
    public double paymentRepair;

    /**
     * This is parsed as sent. Nothing here checks that it equals the sum of rent and repair.
     */
    @SerializedName("paymentTotal")// 总费用
    public double paymentTotal;

    @SerializedName("paymentActual")// 支付金额
    public double paymentActual;

    /**
     * User and admin share the Account type, so the JSON key alone decides which role an account
     * plays.
     */
    @SerializedName("user")
    public Account user;// 用户

    @SerializedName("admin")
    public Account admin;// 经纪人

    @SerializedName("house")
    public Store house;// 仓库

    @SerializedName("returnApplyTime")
    public String returnApplyTime;// 申请还车时间

    @SerializedName("startTime")
    public String startTime;// 开始时间

    @SerializedName("overTime")
    public String overTime;// 结束时间

    @SerializedName("createTime")
    public String createTime;// 定单生成时间

    @SerializedName("rentTime")
    public String rentTime;// 计费时间

}
