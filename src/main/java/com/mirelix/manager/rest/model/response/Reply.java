/*
 * Minimal reply carrying only errorCode. Gson ignores any other keys in the body.
 */
package com.mirelix.manager.rest.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Reply implements Serializable {

    @SerializedName("errorCode")
    public String errorCode;
}
