/*
 * Serializable holder of a nullable Long id and a blockUser string; the three constructors set
 * neither, only the id, or both, and each setter replaces one field without checks.
 */
package com.mirelix.manager.persistence;

import java.io.Serializable;

public class RtBlacklistEntity implements Serializable{

    private Long id;
    private String blockUser;

    public RtBlacklistEntity() {
    }

    public RtBlacklistEntity(Long id) {
        this.id = id;
    }

    public RtBlacklistEntity(Long id, String blockUser) {
        this.id = id;
        this.blockUser = blockUser;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBlockUser() {
        return blockUser;
    }

    public void setBlockUser(String blockUser) {
        this.blockUser = blockUser;
    }

}
