/*
 * Gson target for one recommendation record. Every field is a string, including state and
 * createTime, so none defaults to 0 and each may be null.
 */
package com.mirelix.manager.rest.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecommendPerson implements Serializable {

    @SerializedName("recommendDriver")
    public String recommendDriver;

    @SerializedName("userId")
    public String userId;

    @SerializedName("state")
    public String state;

    @SerializedName("createTime")
    public String createTime;

    @SerializedName("mobile")
    public String mobile;

    @SerializedName("recommendPerson")
    public String recommendPerson;
}
