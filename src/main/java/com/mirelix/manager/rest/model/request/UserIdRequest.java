/*
 * Base body holding only userId, inherited by the trip-cancel and fee-change requests.
 */
package com.mirelix.manager.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class UserIdRequest {
    /**
     * {"userId":"10000"}
     */
    @SerializedName("userId")
    public String userId;
}
