/*
 * Body changing the rent and charge fees of one trip; it inherits userId from UserIdRequest, so
 * that key is read too.
 */
package com.mirelix.manager.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class ModifyFeeRequest extends UserIdRequest {
    /**
     * {"rentTripId":"F663050158346864","afterModifyRentFee":"2.0","afterModifyChargeFee":"0.0"}
     */

    @SerializedName("rentTripId")
    public String rentTripId;

    @SerializedName("afterModifyRentFee")
    public float afterModifyRentFee;

    @SerializedName("afterModifyChargeFee")
    public float afterModifyChargeFee;
}
