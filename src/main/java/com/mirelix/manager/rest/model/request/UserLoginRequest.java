package com.mirelix.manager.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class UserLoginRequest {
    /**
     * "mobile",
     * "password",
     * "loginType": 0 //0:account and password,1:Short message code
     */
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("password")
    public String password;
    /**
     * loginType is a primitive, so an unset value sends 0, the password mode.
     */
    @SerializedName("loginType")
    public int loginType;
}
