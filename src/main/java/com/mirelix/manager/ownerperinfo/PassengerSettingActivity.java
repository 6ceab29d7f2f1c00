/*
 * Settings screen with three actions: change the password, open the about page, or log out.
 */
package com.mirelix.manager.ownerperinfo;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirelix.manager.R;
import com.mirelix.manager.event.LogoutEvent;
import com.mirelix.manager.login.ForgetActivity;
import com.mirelix.manager.login.LoginActivity;
import com.mirelix.manager.ui.activity.ActivityBase;
import com.mirelix.manager.utils.SessionUtils;

import de.greenrobot.event.EventBus;

public class PassengerSettingActivity extends ActivityBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passenger_setting);
        ButterKnife.bind(this);
        initToolbar("设置");
    }

    @OnClick(R.id.layout_change_password)
    void clickChangePassword() {
        startActivity(ForgetActivity.newIntent(this, false));
    }

    @OnClick(R.id.layout_about)
    void clickAbout() {
        Intent intent = new Intent(PassengerSettingActivity.this, AboutActivity.class);
        startActivity(intent);
    }

    /**
     * Logout runs in this order. The session is cleared first, then a LogoutEvent is posted on the
     * default EventBus for its subscribers. Then the login screen opens and this one finishes, so
     * pressing back does not return here.
     */
    @OnClick(R.id.btn_exit)
    void clickExit() {
        SessionUtils.logout();
        EventBus.getDefault().post(new LogoutEvent());
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

}
