/*
 * Gson target that combines an account with its coupon, trip and notice lists; each list is null
 * if its key is absent.
 */
package com.mirelix.manager.rest.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PersonalInfo {

    @SerializedName("couponsList")
    public List<Coupon> couponsList;

    @SerializedName("tripsList")
    public List<Route> tripsList;

    @SerializedName("account")
    public Account account;

    @SerializedName("informsList")
    public List<PassengerInform> informsList;
}
