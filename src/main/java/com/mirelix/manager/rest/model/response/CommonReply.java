/*
 * Generic reply with an errorCode string and a data payload that is kept as raw text rather than
 * parsed into an object.
 */
package com.mirelix.manager.rest.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommonReply implements Serializable {

    @SerializedName("errorCode")
    public String errorCode;

    @SerializedName("data")
    public String data;
}
