/*
 * Body asking payment for one rental trip, carrying the repair and rent amounts as separate
 * doubles under their Gson keys.
 */
package com.mirelix.manager.rest.model.request;

import com.google.gson.annotations.SerializedName;

//请求支付车费
public class AskPayRequest {
    //{"rentTripId": "F67145917561351090","paymentRepair":0.0,"paymentRent":0.0}

    @SerializedName("rentTripId")
    public String rentTripId;
    @SerializedName("paymentRepair")
    public double paymentRepair;
    @SerializedName("paymentRent")
    public double paymentRent;


}
