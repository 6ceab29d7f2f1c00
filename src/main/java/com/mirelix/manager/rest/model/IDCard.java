/*
 * Gson target for a check result; errNum is an int and retMsg is the message text.
 */
package com.mirelix.manager.rest.model;

import com.google.gson.annotations.SerializedName;

/**
 * 证件检测
 */
public class IDCard {

    @SerializedName("errNum")
    public int errNum;

    @SerializedName("retMsg")
    public String retMsg;

}
