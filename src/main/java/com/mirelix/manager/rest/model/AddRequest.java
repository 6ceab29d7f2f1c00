/*
 * Gson body carrying two string IDs under the keys accountId and contactId; both stay null until
 * set.
 */
package com.mirelix.manager.rest.model;

import com.google.gson.annotations.SerializedName;

/**
 * 消息、关注和邀请
 */

public class AddRequest {
    @SerializedName("accountId")
    public String mAccountId; // 账号 ；接收这

    @SerializedName("contactId")
    public String mContactId; // 联系人 id；发送者的id
}
