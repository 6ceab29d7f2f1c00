/*
 * One user coupon as Gson reads it, with int codes for state and type and the amount as a double.
 * The expiry bounds and dates are strings.
 */
package com.mirelix.manager.rest.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Coupon implements Serializable{
    /**
     * 0：未使用
     1：已使用
     2：失效
     */
    @SerializedName("state")
    public int state;

    /**
     * Both the key and the field are named user_id, unlike the camelCase fields below.
     */
    @SerializedName("user_id")
    public String user_id;

    @SerializedName("create_time")
    public String createTime;

    @SerializedName("trip_id")
    public String tripId;

    @SerializedName("money")
    public double money;

    /**
     * 0：满减卷
     1：折扣卷
     2 抵用券
     */
    @SerializedName("type")
    public int type;

    @SerializedName("inform")
    public String inform;

    /**
     * The expiry bounds stay unparsed strings; compare them only after parsing them to dates.
     */
    @SerializedName("expiry_end_time")
    public String expiryEndTime;

    @SerializedName("statis_date")
    public String statisDate;

    @SerializedName("coupon_id")
    public String couponId;

    @SerializedName("expiry_start_time")
    public String expiryStartTime;
}
