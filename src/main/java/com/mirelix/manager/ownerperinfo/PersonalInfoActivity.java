/*
 * Shows the signed-in user's profile summary and sends taps on its rows to detail screens.
 * onCreate binds views, registers with EventBus, then requests PersonalInfo for the current user's
 * XMPP id; the callback fills account and the three lists, then updates avatar, nickname and trip
 * count. The click handlers pass those lists or the account to other activities as intent extras,
 * so a tap before the reply sends the initial empty lists or a null account. EventBus delivers
 * LogoutEvent and UpdateProfileEvent to this screen until onDestroy unregisters it.
 */
package com.mirelix.manager.ownerperinfo;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirelix.manager.R;
import com.mirelix.manager.event.LogoutEvent;
import com.mirelix.manager.event.UpdateProfileEvent;
import com.mirelix.manager.rest.model.Account;
import com.mirelix.manager.rest.model.Coupon;
import com.mirelix.manager.rest.model.PassengerInform;
import com.mirelix.manager.rest.model.PersonalInfo;
import com.mirelix.manager.rest.model.Route;
import com.mirelix.manager.support.GlobalContext;
import com.mirelix.manager.ui.activity.ActivityBase;
import com.mirelix.manager.utils.CallTaxiUtils;
import com.mirelix.manager.utils.PersistUtils;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PersonalInfoActivity extends ActivityBase {
    @Bind(R.id.avatar_img)
    CircleImageView avatar;

    @Bind(R.id.nickname_txt)
    TextView nickname;

    @Bind(R.id.coupon_num)
    TextView routeNum;

    public Account account;
    public List<Route> tripsList;

    public List<PassengerInform> informsList = new ArrayList<>();

    public List<Coupon> couponsList = new ArrayList<>();

    /**
     * tripsList starts empty so that clickRoute sends an empty list rather than null before the
     * server reply.
     */
    public PersonalInfoActivity() {
        tripsList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        ButterKnife.bind(this);
        initToolbar("个人资料");
        // The guard keeps the same instance from being registered twice, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        String userId = PersistUtils.getCurrentUser().getXmppUser();
        CallTaxiUtils.getPersonalInfo(userId, new CallTaxiUtils.GetPersonalInfoCallback() {
            @Override
            public void getPersonalInfo(PersonalInfo personalInfo) {
                // A null reply leaves the fields and views as they were.
                if (personalInfo != null) {
                    account = personalInfo.account;
                    tripsList = personalInfo.tripsList;
                    informsList = personalInfo.informsList;
                    couponsList = personalInfo.couponsList;

                    // An empty avatar string becomes a null path, and Picasso then skips the load
                    // and shows the head_icon placeholder.
                    Picasso.with(PersonalInfoActivity.this).load(account.getAvatar().isEmpty()?null:account.getAvatar()).placeholder(R.drawable.head_icon).into(avatar);
                    nickname.setText(account.getNickName());
                    routeNum.setText(String.valueOf(tripsList.size()));
                }
            }
        });

    }

    @OnClick(R.id.layout_user_info)
    void clickUserInfo() {
        Intent intent = new Intent(this, PassengerInfoActivity.class);
        intent.putExtra("account", account);
        startActivity(intent);
    }

    @OnClick(R.id.layout_coupon)
    void clickRoute() {
        Intent intent = new Intent(this, PassengerRouteActivity.class);
        // The Serializable overload of putExtra is used, so the List the callback supplied must
        // itself be serializable when the intent is sent.
        intent.putExtra("route", (Serializable) tripsList);
        startActivity(intent);
    }

    @OnClick(R.id.layout_payway)
    void clickWallet() {
        Intent intent = new Intent(this, PassengerWalletActivity.class);
        intent.putExtra("coupon", (Serializable) couponsList);
        startActivity(intent);
    }

    @OnClick(R.id.layout_message)
    void clickMessage() {
        Intent intent = new Intent(this, PassengerMessageActivity.class);
        intent.putExtra("message", (Serializable) informsList);
        startActivity(intent);
    }

    @OnClick(R.id.layout_award)
    void clickAward() {
        Intent intent = new Intent(this, PassengerAwardActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.layout_set)
    void clickSet() {
        Intent intent = new Intent(this, PassengerSettingActivity.class);
        startActivity(intent);
    }

    /**
     * Closes this screen whenever a logout is posted on the bus.
     */
    public void onEventMainThread(LogoutEvent event) {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Picasso runs on the application context here, and fit() waits until the avatar view has a
     * size before it decodes the image.
     */
    public void onEventMainThread(UpdateProfileEvent event) {
        if (event != null) {
            Picasso.with(GlobalContext.getGlobalContext()).load(event.getAvatar()).centerCrop().fit().into(avatar);
            nickname.setText(event.getNickName());
        }
    }
}
