/*
 * Body naming a user, a secondary account and a controller by string ids, all read by Gson from
 * the keys shown.
 */
package com.mirelix.manager.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class SwitchMainRequest {
    /**
     * {"user_id": "237","secondaryAccountId":"80","controllerId": "F283875551"}
     */
    @SerializedName("user_id")
    public String userId;
    @SerializedName("secondaryAccountId")
    public String secondaryAccountId;
    @SerializedName("controllerId")
    public String controllerId;
}
