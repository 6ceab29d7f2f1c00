/*
 * Body asking a price estimate for a trip distance held as a float.
 */
package com.mirelix.manager.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class FetchEstimatePriceRequest {
    /**
     * distance : 100
     */
    @SerializedName("distance")
    public float distance;
}
