/*
 * Request body that Gson writes to bind a withdrawal account; accountType is a primitive int, so
 * if it is never set it is sent as 0.
 */
package com.mirelix.manager.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class BindCashWithdrawalAccountRequest {
    @SerializedName("accountName")
    public String accountName;
    @SerializedName("smsCode")
    public String smsCode;
    @SerializedName("accountNumber")
    public String accountNumber;
    /**
     * 6 = 支付宝
     */
    @SerializedName("accountType")
    public int accountType;
    @SerializedName("platformCode")
    public String platformCode;
    @SerializedName("userId")
    public String userId;
}
