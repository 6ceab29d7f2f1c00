/*
 * One store as Gson reads it, with string IDs and contact details, lng and lat doubles, and an int
 * state. Missing coordinates read as 0.0, and a missing state reads as 0.
 */
package com.mirelix.manager.rest.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Store implements Serializable{
    @SerializedName("id")
    public String id;

    @SerializedName("adminId")
    public String adminId;

    @SerializedName("lng")
    public double lng;

    @SerializedName("houseName")
    public String houseName;

    @SerializedName("statisDate")
    public String statisDate;

    @SerializedName("createTime")
    public String createTime;

    @SerializedName("mobile")
    public String mobile;

    @SerializedName("lat")
    public double lat;

    @SerializedName("address")
    public String address;

    @SerializedName("state")
    public int state;
}
