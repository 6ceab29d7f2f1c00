package com.mirelix.manager.rest.model;

import java.io.Serializable;

/**
 * A user's profile as the server sends it. Gson reads the private fields by their JSON keys.
 */
public class Account implements Serializable {

    private String accountId;
    private String nickName;
    private String mobile;
    private String avatar;

    public String getAccountId() {
        return accountId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAvatar() {
        return avatar;
    }
}
