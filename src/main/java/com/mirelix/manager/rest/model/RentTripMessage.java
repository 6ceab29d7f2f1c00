package com.mirelix.manager.rest.model;

import java.io.Serializable;

/**
 * 用于出租车司机用车消息模块
 */

public class RentTripMessage implements Serializable{

    /**
     * 行程ID
     */
    public String tripId;

    /**
     * 用户昵称
     */
    public String nickName;
    public String time;

    /**
     * 金额
     */
    public String paymentTotal;   //当值为$字符串时，显示当前租赁行程的最新金额
    /**
     * The "$" marker in paymentTotal and rentType is a String, so test it with equals, not ==.
     */
    public String plateNumber;

    /**
     * !=null :付款剩余时间
     * $ :计费中
     * null @{paymentTotal}
     */
    public String rentType;
}
