/*
 * Body naming one charging pile by its string id under the key chargingPileId.
 */
package com.mirelix.manager.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class ChargeIdRequest {

    /**
     * {"chargingPileId":"1234567"}
     */
    @SerializedName("chargingPileId")
    public String chargingPileId;
}
