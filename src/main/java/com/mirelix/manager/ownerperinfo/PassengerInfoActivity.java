package com.mirelix.manager.ownerperinfo;

import com.mirelix.manager.ownerrent.setting.UserInfoActivity;

/**
 * The passenger's profile: the same editor as the manager's (nickname and avatar to updateProfile,
 * then UpdateProfileEvent).
 */
public class PassengerInfoActivity extends UserInfoActivity {
}
