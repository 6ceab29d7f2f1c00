/*
 * Dispatch order message read by Gson. Every field is a string, including lng, lat and money, so
 * parse coordinates and amounts before use.
 */
package com.mirelix.manager.rest.model;

import com.google.gson.annotations.SerializedName;

/**
 * 订单消息
 */

public class OrderMessage {

    @SerializedName("orderNum")
    public String orderNum;

    @SerializedName("lng")
    public String lng;

    @SerializedName("lat")
    public String lat;

    /**
     * 派单消息体司机ID
     */
    @SerializedName("driverID")
    public String driverID;
    /**
     * 派单消息体发件人ID
     */
    @SerializedName("senderID")
    public String senderID;
    /**
     * 司机手机号码
     */
    @SerializedName("driverPhone")
    public String driverPhone;
    /**
     * 司机昵称
     */
    @SerializedName("driverNickname")
    public String driverNickname;
    /**
     * 行程ID
     */
    @SerializedName("tripID")
    public String tripID;

    /**
     * money is a string, not a number, so an absent key gives null instead of 0.
     */
    @SerializedName("money")
    public String money;
}
