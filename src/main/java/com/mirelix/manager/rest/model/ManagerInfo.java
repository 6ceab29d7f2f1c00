/*
 * Gson target for the manager summary: turnover and balance as doubles, order and vehicle counts
 * as ints, and the admin Account.
 */
package com.mirelix.manager.rest.model;

import com.google.gson.annotations.SerializedName;

/**
 * 我的
 */
public class ManagerInfo {
    /**
     * 账单流水
     */
    @SerializedName("turnover")
    public double turnover;

    /**
     * 管理员在租订单
     */
    @SerializedName("orderNum")
    public int orderNum;

    /**
     * 已管理的车俩
     */
    @SerializedName("snNumber")
    public int snNumber;

    /**
     * 余额
     */
    @SerializedName("balance")
    public double balance;

    @SerializedName("admin")
    public Account admin;
}
