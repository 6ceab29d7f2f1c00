/*
 * Plain entity for one manager row: an id key, an account id, a nick name, a mobile and two xmpp
 * strings, all boxed or String, so any of them can be null. UserDao builds it through the
 * six-argument constructor when reading and reads it back through the getters when binding.
 */
package com.mirelix.manager.persistence;

import java.io.Serializable;

/**
 * The logged-in manager, stored by the login screen and read through PersistUtils.getCurrentUser().
 */
public class User implements Serializable {

    /**
     * Row key stored in the _id column; it stays null until UserDao writes back the row id that
     * SQLite picked on insert.
     */
    private Long id;
    private Long accountId;
    private String nickName;
    private String mobile;
    private String xmppUser;
    private String xmppPass;

    public User() {
    }

    /**
     * Key-only instance; every other field is left null.
     */
    public User(Long id) {
        this.id = id;
    }

    public User(Long id, Long accountId, String nickName, String mobile, String xmppUser, String xmppPass) {
        this.id = id;
        this.accountId = accountId;
        this.nickName = nickName;
        this.mobile = mobile;
        this.xmppUser = xmppUser;
        this.xmppPass = xmppPass;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAccountId() {
        return accountId;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getXmppUser() {
        return xmppUser;
    }

    public void setXmppUser(String xmppUser) {
        this.xmppUser = xmppUser;
    }

    public String getXmppPass() {
        return xmppPass;
    }

    public void setXmppPass(String xmppPass) {
        this.xmppPass = xmppPass;
    }
}
