/*
 * Gson-mapped record of one withdrawal entry, each field bound to the JSON key of the same name;
 * keys missing from the JSON leave null strings and zero for money and state.
 */
package com.mirelix.manager.rest.model;

import com.google.gson.annotations.SerializedName;

public class Withdrawals {
    @SerializedName("logId")
    public String logId;
    @SerializedName("money")
    public double money;
    @SerializedName("name")
    public String name;
    @SerializedName("applyTime")
    public String applyTime;
    @SerializedName("auditPassTime")
    public String auditPassTime;
    @SerializedName("state")
    public int state;
    @SerializedName("auditor")
    public String auditor;
    @SerializedName("info")
    public String info;
    @SerializedName("userId")
    public String userId;
    @SerializedName("bankCardNo")
    public String bankCardNo;
}
