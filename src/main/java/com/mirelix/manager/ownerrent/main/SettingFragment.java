/*
 * Shows the signed-in manager's avatar, nickname and three counters, and opens the related
 * screens. onCreateView binds the views and starts a manager-info fetch through RentUtils, and
 * onStart fetches it again. As a result the data reloads each time the fragment becomes visible.
 * The callback stores the admin account, which clickUserInfo passes to UserInfoActivity as a
 * serializable extra, and then fills the views. clickExit logs out through SessionUtils, opens
 * LoginActivity and finishes the host activity.
 */
package com.mirelix.manager.ownerrent.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirelix.manager.R;
import com.mirelix.manager.login.LoginActivity;
import com.mirelix.manager.ownerperinfo.AboutActivity;
import com.mirelix.manager.ownerrent.setting.MyCarActivity;
import com.mirelix.manager.ownerrent.setting.MyStoreActivity;
import com.mirelix.manager.ownerrent.setting.OrderListActivity;
import com.mirelix.manager.ownerrent.setting.UserInfoActivity;
import com.mirelix.manager.rest.model.Account;
import com.mirelix.manager.rest.model.ManagerInfo;
import com.mirelix.manager.utils.RentUtils;
import com.mirelix.manager.utils.SessionUtils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 个人中心
 */
public class SettingFragment extends Fragment {


    @Bind(R.id.nickname_txt)
    TextView nickName;
    @Bind(R.id.avatar_img)
    CircleImageView avatar;

    @Bind(R.id.car_num_txt)
    TextView carNum;
    @Bind(R.id.user_order_num_txt)
    TextView orderNum;
    @Bind(R.id.money_num_txt)
    TextView moneyNum;

    /**
     * Set only by a non-null manager-info reply. Until one arrives it stays null and is passed on
     * as null.
     */
    private Account account;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        // The views must be bound before showMyMsg, because its callback writes straight into
        // these fields.
        ButterKnife.bind(this, view);


        // onStart runs after onCreateView, so the first display sends two manager-info requests,
        // and whichever reply comes last wins.
        showMyMsg();

        return view;
    }

    private void showMyMsg() {

        RentUtils.getManagerInfo(new RentUtils.GetManagerInfoCallback() {
            @Override
            public void getManagerInfo(ManagerInfo managerInfo) {

                // A null reply leaves the account and every view as they were.
                if(managerInfo!=null){
                    //保存到内存中
                    account=managerInfo.admin;
                    // An empty avatar URL is passed as null so Picasso skips the request and shows
                    // the head_icon placeholder. The view's context stays set after the fragment
                    // is detached, when getActivity() is null.
                    Picasso.with(avatar.getContext()).load((managerInfo.admin.getAvatar()!=null && !managerInfo.admin.getAvatar().isEmpty())?managerInfo.admin.getAvatar():null)
                            .placeholder(R.drawable.head_icon)
                            .into(avatar);

                    nickName.setText(managerInfo.admin.getNickName());
                    // String.valueOf turns each counter into text. Passing an int straight to
                    // setText would pick the overload that takes a string resource id.
                    carNum.setText(String.valueOf(managerInfo.snNumber));
                    orderNum.setText(String.valueOf(managerInfo.orderNum));
                    moneyNum.setText(String.valueOf(managerInfo.turnover));

                }
            }
        });
    }


    /**
     * Both car rows lead here, and a new MyCarActivity is started on every click.
     */
    @OnClick({R.id.layout_car, R.id.layout_my_car})
    void clickMyCar(){
        Intent mIntent=new Intent(getActivity(),MyCarActivity.class);
        startActivity(mIntent);
    }

    @OnClick({R.id.layout_order, R.id.layout_order_manage})
    void clickOrder(){
        Intent mIntent = new Intent(getActivity(),OrderListActivity.class);
        startActivity(mIntent);
    }

    @OnClick(R.id.layout_user_info)
    void clickUserInfo(){
        Intent mIntent=new Intent(getActivity(),UserInfoActivity.class);
        Bundle bundle = new Bundle();
        // If no fetch has returned yet, account is null here, so UserInfoActivity receives a null
        // extra.
        bundle.putSerializable("account", account);
        mIntent.putExtras(bundle);
        startActivity(mIntent);
    }

    @OnClick(R.id.layout_store_manage)
    void clickMyStore(){
        Intent mIntent=new Intent(getActivity(),MyStoreActivity.class);
        startActivity(mIntent);
    }

    @OnClick(R.id.layout_exit)
    void clickExit(){
        // The session is cleared before LoginActivity starts, so the login screen opens with no
        // signed-in user.
        SessionUtils.logout();
        Intent mIntent=new Intent(getActivity(),LoginActivity.class);
        startActivity(mIntent);
        // The host activity is finished so that pressing Back on the login screen does not bring
        // the signed-out profile back.
        getActivity().finish();
    }


    @OnClick(R.id.layout_about)
    void clickAbout(){
        Intent mIntent=new Intent(getActivity(), AboutActivity.class);
        startActivity(mIntent);
    }


    @Override
    public void onStart() {
        super.onStart();

        Log.e("1000111","2220");

        // The reload here picks up changes made in the screens this fragment opens once the user
        // comes back to it.
        showMyMsg();
    }
}
