/*
 * Gson target for one ranking entry; period maps to mPeriods as a long, and mileage maps to a
 * double.
 */
package com.mirelix.manager.rest.model;

import com.google.gson.annotations.SerializedName;

public class Rank {

    @SerializedName("accountId")
    public String accountId;

    @SerializedName("period")
    public long mPeriods;


    @SerializedName("mileage")
    public double mMileage; // 千米
}
