/*
 * Gson model of a vehicle's secondary user; each String field stays null when its key is absent.
 */
package com.mirelix.manager.rest.model;

import com.google.gson.annotations.SerializedName;

/**
 * 车辆的副账户
 */
public class Owner {
    @SerializedName("userId")
    public String userId;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("avatar")
    public String avatar;
}
