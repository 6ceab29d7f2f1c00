/*
 * Gson target for a bound withdrawal account; minMoney and maxMoney are primitive doubles, so
 * absent keys read as 0.0.
 */
package com.mirelix.manager.rest.model;

import com.google.gson.annotations.SerializedName;

/**
 * 绑定的提现账户和提现金额限制
 */
public class CashWithdrawalAccount {
    @SerializedName("accountNumber")
    public String accountNumber;
    @SerializedName("accountName")
    public String accountName;
    @SerializedName("minMoney")
    public double minMoney;
    @SerializedName("maxMoney")
    public double maxMoney;
}
