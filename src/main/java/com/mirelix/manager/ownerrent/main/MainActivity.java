/*
 * Runs the main screen of the manager app: a map home fragment, a side drawer with the manager's
 * profile and menu rows, and pop-up alerts. onCreate logs the session in, starts an update check,
 * asks for coarse location, registers with EventBus, logs into the Hyphenate chat client, sets the
 * Mi Push account and installs HomeFragment. Chat command messages and Mi Push events feed
 * showPrompt, which plays a sound and, while the activity is resumed, fills one reusable
 * AlertDialog. Opening the drawer fetches manager info into the drawer views and hasCarNum. The
 * first window focus checks the car list and offers a bind-car popup when there are no cars.
 */
package com.mirelix.manager.ownerrent.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.mirelix.manager.R;
import com.mirelix.manager.event.BleConnectionBinderListener;
import com.mirelix.manager.event.ControlVehicleListener;
import com.mirelix.manager.event.LogoutEvent;
import com.mirelix.manager.event.VehicleStateListener;
import com.mirelix.manager.ownerperinfo.MoreActivity;
import com.mirelix.manager.ownerperinfo.OverageActivity;
import com.mirelix.manager.ownerperinfo.park.ParkActivity;
import com.mirelix.manager.ownerrent.BlueTooth.BlueService;
import com.mirelix.manager.ownerrent.BlueTooth.FindVehicleBtActivity;
import com.mirelix.manager.ownerrent.BlueTooth.OpenSeatCaskActivity;
import com.mirelix.manager.ownerrent.event.ShareLocationEvent;
import com.mirelix.manager.ownerrent.setting.MyCarActivity;
import com.mirelix.manager.ownerrent.setting.OrderListActivity;
import com.mirelix.manager.ownerrent.setting.UserInfoActivity;
import com.mirelix.manager.persistence.User;
import com.mirelix.manager.rest.RestClient;
import com.mirelix.manager.rest.model.Account;
import com.mirelix.manager.rest.model.Car;
import com.mirelix.manager.rest.model.ManagerInfo;
import com.mirelix.manager.rest.model.RentTripMessage;
import com.mirelix.manager.rest.model.UpdateAppBackBean;
import com.mirelix.manager.support.Constants;
import com.mirelix.manager.support.GlobalContext;
import com.mirelix.manager.utils.CommonToast;
import com.mirelix.manager.utils.DateUtils;
import com.mirelix.manager.utils.PersistUtils;
import com.mirelix.manager.utils.RentUtils;
import com.mirelix.manager.utils.RxBleUtils;
import com.mirelix.manager.utils.SessionUtils;
import com.mirelix.manager.utils.UpdateManager;
import com.mirelix.manager.utils.VersionUtils;
import com.squareup.picasso.Picasso;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MainActivity extends AppCompatActivity implements ControlVehicleListener {
    @Bind(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @Bind(R.id.activity_main)
    RelativeLayout popParent;
    @Bind(R.id.avatar_img)
    CircleImageView avatar;
    @Bind(R.id.nickname_txt)
    TextView nickName;
    @Bind(R.id.car_num_txt)
    TextView carNum;
    @Bind(R.id.user_order_num_txt)
    TextView orderNum;
    @Bind(R.id.money_num_txt)
    TextView moneyNum;

    /**
     * These codes select the dialog text in showPop: RENT and RETURN show an apply line with
     * nickname and plate, PAY shows plate and income, and ALARM shows only the nickName argument.
     */
    private final int RENT = 0;
    private final int RETURN = 1;
    private final int PAY = 2;
    private final int ALARM = 4;


    //消息弹窗
    private AlertDialog msgShowDialog;
    //显示时间
    private TextView timeTxt;
    //说明字样
    private TextView carNumTxt;
    //知道按钮
    private TextView okTxt;
    //消息监听
    private EMMessageListener msgListener;

    /**
     * isOnTop is true between onResume and onPause, and showPrompt only shows the dialog while it
     * is true.
     */
    private boolean isOnTop = false;

    private Account account;

    private BleConnectionBinderListener binderListener;

    private BlueService.BtBinder binder;

    private VehicleStateListener listener;

    /**
     * currentFragment and ftx are kept as fields so that initMapFragment reuses one HomeFragment
     * and one begun transaction.
     */
    Fragment currentFragment;
    FragmentTransaction ftx;

    /**
     * hasGetCar makes the car-list check run only on the first focus gain. hasCarNum holds the
     * bound car count from the last manager-info reply.
     */
    private boolean hasGetCar = false;
    private int hasCarNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // The order here matters: ButterKnife.bind must run before drawerLayout is used below. The
        // EventBus registration check avoids registering twice, which greenrobot EventBus rejects.
        SessionUtils.login();
        getNewApp();
        checkLocPermission();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

       
        easeComLogin();
        setMPushUserAccount();

        initMapFragment();

        // An empty dialog is created once and given its content in showPop, so every alert reuses
        // the same window.
        msgShowDialog = new AlertDialog.Builder(this).create();
        drawerLayout.setScrimColor(this.getResources().getColor(R.color.slide_scrim_color));
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // The manager info is fetched again each time the drawer finishes opening, so the
                // counts and balance refresh on every open.
                showMyMsg();
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        msgListener = new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> list) {

            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> list) {
                // Each command message carries an action string. PAYRENTTRIP copies the amount,
                // trip id, plate and nickname into a RentTripMessage for the handler. SENDSELFLOC
                // rebroadcasts the sender's position as a ShareLocationEvent, with lat and lng
                // defaulting to "0". Messages with an empty action are skipped entirely.
                for (EMMessage message : list) {
                    EMCmdMessageBody cmdMessageBody = (EMCmdMessageBody) message.getBody();
                    String action = cmdMessageBody.action();
                    if (!TextUtils.isEmpty(action)) {
                        Message orderMsg = new Message();
                        RentTripMessage rentTripMessage = new RentTripMessage();
                        switch (action) {
                            case "PAYRENTTRIP"://支付
                                String paymentTotal = message.getStringAttribute("paymentTotal", "");
                                String rentTripID = message.getStringAttribute("rentTripID", "");
                                String plateNumber = message.getStringAttribute("plateNumber", "");
                                String nickName = message.getStringAttribute("nickName", "");
                                rentTripMessage.plateNumber = plateNumber;
                                rentTripMessage.tripId = rentTripID;
                                rentTripMessage.nickName = nickName;
                                rentTripMessage.paymentTotal = paymentTotal;
                                // The what value 3 is the code that handler.handleMessage matches
                                // to show the PAY dialog.
                                orderMsg.what = 3;
                                orderMsg.obj = rentTripMessage;
                                break;
                            case "SENDSELFLOC":
                                String rentTripId = message.getStringAttribute("rentTripId", "");
                                String lat = message.getStringAttribute("lat", "0");
                                String lng = message.getStringAttribute("lng", "0");
                                EventBus.getDefault().post(new ShareLocationEvent(rentTripId, lat, lng));
                                break;
                        }
                        // The message is sent for every non-empty action. For SENDSELFLOC and
                        // unknown actions it keeps what 0, which handleMessage's switch does not
                        // match, so nothing is shown.
                        handler.sendMessage(orderMsg);
                    }
                }
            }

            @Override
            public void onMessageReadAckReceived(List<EMMessage> list) {

            }

            @Override
            public void onMessageDeliveryAckReceived(List<EMMessage> list) {

            }

            @Override
            public void onMessageChanged(EMMessage message, Object o) {

            }
        };
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
    }

    //初始化地图Fragment
    private void initMapFragment() {
        // ftx and currentFragment are created only when still null. The fragment is added to
        // main_home_fragment_container under the tag HOME_FRAGMENT only if it is not yet attached,
        // then shown and committed.
        if (ftx == null) {
            ftx = getSupportFragmentManager().beginTransaction();
        }

        if (currentFragment == null) {
            currentFragment = new HomeFragment();
        }

        if (!currentFragment.isAdded()) {
            ftx = ftx.add(R.id.main_home_fragment_container, currentFragment, "HOME_FRAGMENT");
        }
        // The home fragment must implement both VehicleStateListener and
        // BleConnectionBinderListener, or these casts throw. A binder is handed over only when one
        // is already held.
        listener = (VehicleStateListener) currentFragment;
        binderListener = (BleConnectionBinderListener) currentFragment;
        if (binder != null) {
            binderListener.getBinder(binder);
        }
        ftx.show(currentFragment).commit();

    }

    @Override
    public void OpenBle() {

    }

    @Override
    public void FindBle() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Flipping hasGetCar to true on the first focused call means later focus changes never
        // repeat the car-list request.
        if (hasFocus && !hasGetCar) {
            hasGetCar = !hasGetCar;
            getCarList();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isOnTop = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isOnTop = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The sound pool, the chat listener and the EventBus registration are released here so
        // that no callback reaches a destroyed activity.
        if (soundPool != null) soundPool.release();
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @OnClick(R.id.to_owner_info)
    void clickToOwnerInfo() {
        drawerLayout.openDrawer(Gravity.LEFT);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closing the drawer on stop means the activity reopens with the drawer shut.
        drawerLayout.closeDrawer(Gravity.LEFT, true);
    }

    @OnClick({R.id.layout_car, R.id.layout_my_car})
    void clickMyCar() {
        Intent intent = new Intent(this, MyCarActivity.class);
        startActivity(intent);
    }

    @OnClick({R.id.layout_order, R.id.layout_order_manage})
    void clickOrder() {
        Intent intent = new Intent(this, OrderListActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.layout_user_info)
    void clickUserInfo() {
        Intent intent = new Intent(this, UserInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("account", account);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick(R.id.layout_about)
    void clickAbout() {
        Intent intent = new Intent(this, MoreActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.layout_insurance)
    void clickHistoryTrip() {
        Intent intent = new Intent(this, MainRentTripActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.layout_park_manage)
    void clickPark() {
        // hasCarNum is only set by showMyMsg. Until the drawer has opened once and the reply
        // arrived, it is 0 and the park screen is refused with a toast asking the user to bind a
        // car.
        if (hasCarNum == 0) {
            CommonToast.createToast().ToastShow(2, "请先绑定车辆!");
        } else {
            ParkActivity.JumpToParkActivity(this);
        }
    }

    @OnClick(R.id.layout_charge_manage)
    void clickCharge() {
        // Any BLE connection is dropped before OpenSeatCaskActivity starts.
        RxBleUtils.disConnectBle();
        Log.e("Home", "开启坐垫锁");
        Intent intent = new Intent(this, OpenSeatCaskActivity.class);
        startActivity(intent);
    }


    private void showMyMsg() {
        RentUtils.getManagerInfo(new RentUtils.GetManagerInfoCallback() {
            @Override
            public void getManagerInfo(ManagerInfo managerInfo) {
                // A null reply leaves the drawer views and hasCarNum unchanged. An empty or null
                // avatar URL is passed to Picasso as null, so the head_icon placeholder is shown.
                if (managerInfo != null) {
                    account = managerInfo.admin;
                    Picasso.with(MainActivity.this)
                            .load(managerInfo.admin.getAvatar() != null && !managerInfo.admin.getAvatar().isEmpty() ? managerInfo.admin.getAvatar() : null)
                            .placeholder(R.drawable.head_icon)
                            .into(avatar);
                    nickName.setText(managerInfo.admin.getNickName());
                    carNum.setText(String.valueOf(managerInfo.snNumber));
                    hasCarNum = managerInfo.snNumber;
                    orderNum.setText(String.valueOf(managerInfo.orderNum));
                    moneyNum.setText(DateUtils.totalmiletwo(managerInfo.turnover));
                    // The balance is also stored globally in Constants.ALLMONEY for use outside
                    // this activity.
                    Constants.ALLMONEY = managerInfo.balance;
                }
            }
        });
    }

    @OnClick(R.id.layout_my_wallet)
    void JumptoWallet() {
        Intent intent = new Intent(this, OverageActivity.class);
        startActivity(intent);
    }

    /**
     * greenrobot EventBus calls onEventMainThread methods on the main thread. A LogoutEvent
     * finishes this screen.
     */
    public void onEventMainThread(LogoutEvent event) {
        finish();
    }

    public void onEventMainThread(MiPushMessage message) {
        // A push needs both a non-empty title and a non-empty description. The title is passed in
        // the time slot and the description in the nickName slot, so with ALARM the dialog shows
        // the title where the time goes and the description as body text.
        if (message != null && message.getTitle() != null && !message.getTitle().isEmpty()
                && message.getDescription() != null && !message.getDescription().isEmpty())
            showPrompt(ALARM, message.getTitle(), message.getDescription(), "", "", "", "");
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The cast runs before the switch. Every message sent here carries a RentTripMessage
            // in obj, but only what 3 uses it, to fill the PAY dialog with trip time, nickname,
            // plate, trip id, rent type and total.
            RentTripMessage rentTripMessage = (RentTripMessage) msg.obj;
            switch (msg.what) {
                //支付

                case 3:
                    showPrompt(PAY, rentTripMessage.time, rentTripMessage.nickName,
                            rentTripMessage.plateNumber, rentTripMessage.tripId, rentTripMessage.rentType,
                            rentTripMessage.paymentTotal);
                    break;
            }
        }
    };

    /***
     * 显示弹窗或者响铃提示
     */
    private void showPrompt(int type, String time, String nickName, String plateNum, String tripId,
                            String rentType, String payMoneyTotal) {

        // The sound plays for every alert, even in the background. The dialog is only shown while
        // the activity is resumed.
        showVoice();
        if (isOnTop)
            showPop(type, time, nickName, plateNum, tripId, rentType, payMoneyTotal);
    }

    private SoundPool soundPool;

    /***
     * 显示语音
     */
    private void showVoice() {
        // One pool at a time: the last alert's pool is released before a new one is made.
        if (soundPool != null) soundPool.release();
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        soundPool.load(MainActivity.this, R.raw.order, 1);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId,
                                       int status) {
                soundPool.play(1, 1, 1, 1, 0, 1);
            }
        });
    }

    /***
     * 显示弹窗
     */
    private void showPop(int type, String time, String nickName, String plateNum, String tripId,
                         String rentType, String payMoneyTotal) {
        // The dialog content is inflated and its views looked up only when it is not already
        // showing. A second alert that arrives while it is open reuses the same views and
        // overwrites their text. setContentView comes after show so it replaces the window content
        // that show creates.
        if (!msgShowDialog.isShowing()) {
            msgShowDialog.show();
            Window window = msgShowDialog.getWindow();
            window.setContentView(R.layout.pop_dialog);
            timeTxt = (TextView) window.findViewById(R.id.time);
            carNumTxt = (TextView) window.findViewById(R.id.car_num_txt);
            okTxt = (TextView) window.findViewById(R.id.ok_btn);
        }
        // A null time falls back to the current clock as HH:mm, for example 14:05.
        if (time != null) {
            timeTxt.setText(time);
        } else {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            timeTxt.setText(format.format(new Date(System.currentTimeMillis())));
        }

        if (type == RENT) {
            carNumTxt.setText(nickName + "申请租车：" + plateNum);
        } else if (type == RETURN) {
            carNumTxt.setText(nickName + "申请还车：" + plateNum);
        } else if (type == PAY) {
            carNumTxt.setText("车牌号:" + plateNum + ",订单收入" + payMoneyTotal + "元");
        } else if (type == ALARM) {
            carNumTxt.setText(nickName);
        }
        // A new click listener replaces the old one on each call, so OK simply dismisses the
        // shared dialog.
        okTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                msgShowDialog.dismiss();
            }
        });
    }

    private void easeComLogin() {
        User mUser = PersistUtils.getCurrentUser();
        // The chat login uses the XMPP credentials of the persisted current user. Success and
        // failure are not acted on, so the chat listener only receives messages if this login
        // succeeds.
        EMClient.getInstance().login(mUser.getXmppUser(), mUser.getXmppPass(), new EMCallBack() {//回调
            @Override
            public void onSuccess() {

            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }


    /**
     * 为了按实例发送消息，需要为用户设置一个id
     */
    private void setMPushUserAccount() {
        String account = String.valueOf(PersistUtils.getCurrentUser().getAccountId());
        com.umeng.socialize.utils.Log.e("MPush", "account" + account);
        // The user account id, as a string, is registered as this device's Mi Push user account so
        // that pushes can target the user.
        MiPushClient.setUserAccount(GlobalContext.getGlobalContext(), account, null);
    }

    private void checkLocPermission() {
        // The permission is requested with request code 0, and only when coarse location is not
        // granted yet.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MainActivity.this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    0);
        }
    }

    //查询车辆数
    private void getCarList() {
        RentUtils.getCarList(new RentUtils.GetCarListCallback() {
            @Override
            public void getCarList(List<Car> carList) {
                // The bind-car popup appears both for a null list and for an empty list.
                if (carList == null || carList.size() == 0) {
                    showPop();
                }
            }
        });
    }

    private void showPop() {
        final PopupWindow pop = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.tobind_car_pop_dialog, null);
        TextView toBindCar = (TextView) view.findViewById(R.id.to_bind_car_txt);
        ImageView closeImg = (ImageView) view.findViewById(R.id.close_img);
        pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pop.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // A background drawable is set so that the focusable, outside-touchable popup can be
        // dismissed by touching outside it. The full-screen popup is anchored to popParent at the
        // bottom.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        pop.showAtLocation(popParent, Gravity.BOTTOM, 0, 0);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        toBindCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FindVehicleBtActivity.JumpIntent(MainActivity.this, 0);
                pop.dismiss();
            }
        });
    }

    //检测更新
    private void getNewApp() {
        RestClient.getRestService().getVersion("android", 2, new Callback<UpdateAppBackBean>() {
            @Override
            public void success(UpdateAppBackBean result, Response response) {
                // The update prompt needs an HTTP 200 reply and error code "0". It needs a server
                // version name that differs from the installed one, and a server version code
                // higher than the local code; for example, local 5 and server "6" prompts. A
                // non-numeric code or missing data throws and is caught here, which skips the
                // prompt.
                if (response.getStatus() == 200 && result.getErrorCode().equals("0")) {
                    try {
                        VersionUtils.serverVersionName = result.getData().getVersionName();
                        Constants.appUrl = result.getData().getUrl();
                        UpdateManager mUpdateManager = new UpdateManager(MainActivity.this);
                        if (!VersionUtils.getVersionName(GlobalContext.getGlobalContext()).equals(result.getData().getVersionName())) {
                            if (VersionUtils.getSimpleAppVersionCode(GlobalContext.getGlobalContext()) <
                                    Integer.parseInt(result.getData().getVersionCode())) {
                                mUpdateManager.checkUpdateInfo(result.getData().getVersionName(), result.getData().getVersionCode(), true);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

}
