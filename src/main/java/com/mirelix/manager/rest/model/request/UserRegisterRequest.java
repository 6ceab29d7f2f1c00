/*
 * Registration body: mobile, SMS code and password strings plus int registerType and userType,
 * which default to 0 when absent.
 */
package com.mirelix.manager.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class UserRegisterRequest {
    /**
     * "mobile",
     * "smscode": "770168",
     * "password",
     * "registerType": 0,  //0-乘客，1-车主
     * "userType": 0,   //1-管理员
     */
    @SerializedName("mobile")
    public String mobile;
    /**
     * The Java field smsCode reads the lowercase key smscode.
     */
    @SerializedName("smscode")
    public String smsCode;
    @SerializedName("password")
    public String password;
    @SerializedName("registerType")
    public int registerType;
    @SerializedName("userType")
    public int userType;
}
