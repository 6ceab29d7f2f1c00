/*
 * Body with user and platform ids, an amount, a name, placeType, moneyToPlace and a password, each
 * under its same-named Gson key.
 */
package com.mirelix.manager.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class GetWithdrawalsRequest {
    @SerializedName("userId")
    public String userId;
    @SerializedName("platformCode")
    public String platformCode;
    /**
     * Boxed, so a missing amount stays null.
     */
    @SerializedName("money")
    public Double money;
    @SerializedName("name")
    public String name;
    @SerializedName("placeType")
    public String placeType;
    @SerializedName("password")
    public String password;
    @SerializedName("moneyToPlace")
    public String moneyToPlace;
}
