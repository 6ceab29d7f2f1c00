/*
 * Minimal body carrying only an admin id string, keyed adminId for Gson.
 */
package com.mirelix.manager.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class CommonRequest {
    /**
     * "adminId": "1003" - 管理员ID
     */
    @SerializedName("adminId")
    public String adminId;
}
