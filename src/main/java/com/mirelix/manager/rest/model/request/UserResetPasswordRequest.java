/*
 * Password-reset body with mobile, password and an SMS code; smsCode maps to the lowercase JSON
 * key smscode.
 */
package com.mirelix.manager.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class UserResetPasswordRequest {
    /**
     *"mobile",
     *"password",
     *"smscode": "770168"
     */
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("smscode")
    public String smsCode;
    @SerializedName("password")
    public String password;
}
