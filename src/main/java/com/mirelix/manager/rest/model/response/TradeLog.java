/*
 * Holds one account transaction as Gson reads it: amounts, type and state codes, payment method,
 * related ids and a note. It does not implement Serializable.
 */
package com.mirelix.manager.rest.model.response;

import com.google.gson.annotations.SerializedName;

public class TradeLog {

    @SerializedName("tradeLogId")
    public String tradeLogId;     // 交易流水id

    @SerializedName("accountId")
    public String accountId;// 账户id

    @SerializedName("operator")
    public String operator;// 操作人手机号

    /**
     * The main amount and the bonus amount are separate fields, so a trade can move either one or
     * both.
     */
    @SerializedName("money")
    public double money;// 变动金额

    @SerializedName("goldMoney")
    public double goldMoney;// 赠金金额

    /**
     * The ints are parsed as sent, so a value outside the listed codes is kept without error.
     */
    @SerializedName("tradeType")
    public int tradeType;// 交易类型(1:充值,2:消费,3:退款)

    @SerializedName("tradeState")
    public int tradeState;// 交易状态(0：异常，1：完成)

    /**
     * The timestamp is a string, so callers must parse it before doing arithmetic on time.
     */
    @SerializedName("tradeTime")
    public String tradeTime;// 交易时间戳

    @SerializedName("payType")
    public int payType;// 交易方式：0,"POS机", 1,"微信", 2,"支付宝", 3,"银联", 4,"银行卡",5余额支付，6,绿豆短租包赠金，7用车券，99现金(线下线上交易包括租车退款单)

    @SerializedName("thirdId")
    public String thirdId;// 交易号

    @SerializedName("couponId")
    public String couponId;// 代金券Id

    /**
     * This is the account balance as the server reports it, not something computed from money.
     */
    @SerializedName("balance")
    public double balance;// 余额

    @SerializedName("info")
    public String info;// 备注
    //用车券使用时的车牌号有效期等信息：用车券：浙A0000/24小时，
    //服务费：8（元）

    @SerializedName("userId")
    public String userId;// 用户id
}
