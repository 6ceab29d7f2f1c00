package com.mirelix.manager.event;

/**
 * Posted when the user's avatar or nickname has been changed.
 */
public class UpdateProfileEvent {
    private String avatar;
    private String nickName;

    public UpdateProfileEvent(String avatar, String nickName) {
        this.avatar = avatar;
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }
}
