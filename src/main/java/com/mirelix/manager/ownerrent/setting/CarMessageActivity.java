/*
 * Shows one car's details and lets its owner edit the plate and photo, toggle sharing, open
 * related settings screens and control the car over Bluetooth. The Car passed under "car" is
 * refreshed through getOneVehicleMsg, which copies server data into mCar, the views and the
 * BaseValue/RxBleUtils statics used for Bluetooth. Connecting runs through checkBtstatus,
 * connectionBle and its scan callbacks, guarded by an 8-second timer and the connectionDialog
 * field. The first VehicleStateEvent ends that wait, records nowVehicleState for the lock button
 * and may upload myLocation. Location updates and EventBus delivery run only between onResume and
 * onPause, and the Bluetooth prompt, rent-type screen and image picker all report back through
 * onActivityResult.
 */
package com.mirelix.manager.ownerrent.setting;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.kyleduo.switchbutton.SwitchButton;
import com.polidea.rxandroidble.RxBleClient;
import com.polidea.rxandroidble.RxBleConnection;
import com.polidea.rxandroidble.scan.ScanResult;
import com.mirelix.manager.R;
import com.mirelix.manager.bleinterface.BleStateCallBack;
import com.mirelix.manager.bleinterface.RxScanResultCallBack;
import com.mirelix.manager.event.VehicleStateEvent;
import com.mirelix.manager.ownerrent.BlueTooth.BaseValue;
import com.mirelix.manager.ownerrent.BlueTooth.BlueControlActivity;
import com.mirelix.manager.ownerrent.BlueTooth.SpUtils;
import com.mirelix.manager.ownerrent.RentTypeActivity;
import com.mirelix.manager.rest.RestClient;
import com.mirelix.manager.rest.model.Car;
import com.mirelix.manager.rest.model.RestResponse;
import com.mirelix.manager.rest.model.UpdateCarMessageParams;
import com.mirelix.manager.support.Constants;
import com.mirelix.manager.support.GlobalContext;
import com.mirelix.manager.ui.activity.ActivityBase;
import com.mirelix.manager.ui.view.LoadingProgressDialog;
import com.mirelix.manager.ui.view.MyScrollVIew;
import com.mirelix.manager.utils.BaseUtils;
import com.mirelix.manager.utils.BitmapUtils;
import com.mirelix.manager.utils.CommonToast;
import com.mirelix.manager.utils.DateUtils;
import com.mirelix.manager.utils.LogUtils;
import com.mirelix.manager.utils.PersistUtils;
import com.mirelix.manager.utils.RentUtils;
import com.mirelix.manager.utils.RxBleUtils;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;
import pl.tajchert.nammu.Nammu;
import pl.tajchert.nammu.PermissionCallback;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

/**
 * 车辆详情
 */
public class CarMessageActivity extends ActivityBase {
    @Bind(R.id.activity_car_message)
    LinearLayout parentLayout;
    @Bind(R.id.save_update_txt)
    TextView saveUpdate;
    @Bind(R.id.car_img)
    CircleImageView carImg;
    @Bind(R.id.vin_num_txt)
    TextView vinNum;
    @Bind(R.id.car_num_txt)
    EditText carNum;
    @Bind(R.id.bind_time_txt)
    TextView bindTime;
    @Bind(R.id.rent_num_txt)
    TextView rentNum;
    @Bind(R.id.last_rent_tim_txt)
    TextView lastRentTime;
    @Bind(R.id.control_vehicle)
    TextView controlVehicle;
    @Bind(R.id.sb_is_rent)
    SwitchButton isRent;
    @Bind(R.id.last_share_time)
    RelativeLayout shareTime;
    @Bind(R.id.hezi_sin)
    TextView heziSin;
    @Bind(R.id.hezi_layout)
    RelativeLayout heziLayout;
    @Bind(R.id.layout_bind_time)
    RelativeLayout layoutBindTime;
    @Bind(R.id.layout_vin_layout)
    RelativeLayout vinLayout;
    @Bind(R.id.layout_share_number)
    RelativeLayout layoutShareNumber;
    @Bind(R.id.ble_state)
    ImageView bleState;
    @Bind(R.id.scrollview)
    MyScrollVIew scrollView;
    @Bind(R.id.open_bles)
    ImageView openBle;
    @Bind(R.id.control_layout)
    RelativeLayout controlLayout;

    @Bind(R.id.all_shouru)
    TextView allMoney;
    @Bind(R.id.rent_type_layout)
    RelativeLayout rentTypeLayout;
    @Bind(R.id.rent_type)
    TextView rentType;
    @Bind(R.id.nullview)
    View nullView;
    @Bind(R.id.rent_states)
    TextView rentStates;
    @Bind(R.id.switch_main_layout)
    RelativeLayout switchMainLayout;
    @Bind(R.id.alarm_layout)
    RelativeLayout alarmLayout;


    /**
     * Null until onCreate reads the extra; getOneVehicleMsg replaces it with each server copy, and
     * clickControl builds one from saved preferences when it is still null.
     */
    private Car mCar = null;
    /**
     * Copy of the switch state at the moment it was clicked; the dialog's confirm button reads it
     * to send 0 for shared or 1 for not shared.
     */
    private boolean isToRent;


    private Uri imageUri;

    /**
     * Last file written by carImgSaveToLocal.
     */
    private File vehicleFile;
    /**
     * Downsampled image decoded in onImagePicked; recycled in onDestroy.
     */
    private Bitmap bitmap;//车辆图片
    private boolean isAccountChanged;//图片是否被修改

    /**
     * Non-null only while a connection attempt is waiting. Each path that ends the attempt cancels
     * timer, dismisses this dialog and sets the field to null, and the null checks keep a second
     * path from dismissing it again.
     */
    private LoadingProgressDialog connectionDialog;

    /**
     * Last successful fix from locationListener; while it is null, updateCarLocation sends
     * nothing.
     */
    LatLng myLocation;

    private boolean isOneVehicle = false;
    /**
     * Request code for RentTypeActivity, kept apart from 1, which onActivityResult treats as the
     * Bluetooth-enable prompt.
     */
    int requestCodes = 101;


    /**
     * Last vehicle state string stored by onEventMainThread. OnClickOpenBle chooses its command
     * from it; before the first event it is null and the button writes nothing.
     */
    private String nowVehicleState;

    /**
     * Created in initLocation and set back to null by destroyLocation.
     */
    private AMapLocationClient locationClient = null;
    /**
     * Default-constructed; destroyLocation sets it to null together with the client.
     */
    private AMapLocationClientOption locationClientOption = new AMapLocationClientOption();

    private boolean isMain = true;//默认为主驾模式


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_messages);
        // Must follow setContentView, because the binder's required lookups fail when the layout
        // is not inflated yet.
        ButterKnife.bind(this);
        initToolbar("车辆详情");
        // Must run here, before onResume, whose startLocation uses locationClient without a null
        // check.
        initLocation();

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The car arrives as a Serializable under "car"; if it is absent, nothing is fetched and
        // the views keep their layout defaults.
        mCar = (Car) bundle.getSerializable("car");

        if (mCar != null) {
            getOneVehicleMsg(mCar);
        }

        // By the time onClick runs, the switch has already toggled, so isChecked is the state the
        // user asks for; showRentTypeDialog then confirms it or puts it back.
        isRent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isChecked = ((SwitchButton) view).isChecked();
                isToRent = isChecked;
                showRentTypeDialog(isChecked);
            }
        });


        // Any scroll slides the control panel opened by onClickControlVehicle back down and hides
        // it.
        scrollView.setOnScrollChanged(new MyScrollVIew.OnScrollChanged() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                // The start Y puts the panel's bottom 56 dp plus statusBarHeight above the getPhonesize
                // value. Example: 1920 − 168 − 300 − 72 = 1380. The end Y is the getPhonesize
                // value itself. A new one-second animator starts on every scroll callback.
                ObjectAnimator animator = ObjectAnimator.ofFloat(controlLayout, "Y", BaseValue.getPhonesize(GlobalContext.getGlobalContext(), true) - BaseValue.dip2px(GlobalContext.getGlobalContext(), 56) - controlLayout.getHeight() - BaseValue.statusBarHeight(GlobalContext.getGlobalContext()), BaseValue.getPhonesize(GlobalContext.getGlobalContext(), true));
                animator.setDuration(1000);
                animator.start();
                controlLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 是否需要共享Dialog
     *
     * @param isCheck
     */
    private void showRentTypeDialog(final boolean isCheck) {

        // The dialog is shown first so AlertDialog installs its own content, which setContentView
        // then replaces with common_dialog_layout; the three text views are looked up in that
        // replaced content.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.common_dialog_layout);

        TextView content = (TextView) window.findViewById(R.id.content);
        TextView cancel = (TextView) window.findViewById(R.id.cancel);
        TextView ensure = (TextView) window.findViewById(R.id.ensure);
        // Back presses cannot close it, so the switch only stays changed through the confirm
        // button's success path, and cancel restores it.
        alertDialog.setCancelable(false);
        if (isCheck) {
            content.setText("确定将车辆共享出去,让其他用户租赁您的爱车?");
        } else {
            content.setText("确定取消共享车辆?");
        }

        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                // isToRent ? 0 : 1 uses the canRent encoding read in getOneVehicleMsg, where 0
                // means shared. On success the car is reloaded so labels and rows follow the
                // server; on failure the switch is set back, e.g. turned on (isCheck true) and
                // failed leaves it off.
                RentUtils.setCarRentType(mCar.controllerId, isToRent ? 0 : 1, mCar.type, mCar.sn, new RentUtils.SetCarRentTypeCallback() {
                    @Override
                    public void setCarRentTypeCallback(boolean isSuccess) {
                        if (isSuccess) {
                            getOneVehicleMsg(mCar);
                        } else {
                            isRent.setChecked(!isCheck);
                        }
                    }
                });
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                isRent.setChecked(!isCheck);
            }
        });
    }


    /**
     * 设置定位
     */
    private void initLocation() {
        // The client gets the default option and the listener here but is not started; onResume
        // starts it.
        locationClient = new AMapLocationClient(this);
        locationClient.setLocationOption(getDefaultOption());
        locationClient.setLocationListener(locationListener);
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式
        mOption.setGpsFirst(false);//可选，设置是否gps优先
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间
        // Continuous updates every 5000 ms, since onceLocation is false. Each good fix replaces
        // myLocation.
        mOption.setInterval(5000);//可选，设置定位间隔
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息
        mOption.setOnceLocation(false);//可选，设置是否单次定位
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新
        // setLocationProtocol is static, so the HTTP protocol applies to location clients
        // globally, not only to mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议
        mOption.setSensorEnable(false);//可选，设置是否使用传感器
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位
        return mOption;
    }

    /**
     * 上传车位置
     */
    private void updateCarLocation() {
        // Called from onEventMainThread for two of the reported states. With no fix yet or no car,
        // nothing is sent and no retry is scheduled.
        if (myLocation != null) {
            double lat = myLocation.latitude;
            double lng = myLocation.longitude;
            Log.e("位置", "lat: " + lat + "   lng: " + lng);
            if (mCar != null) {
                // The result is only logged on success; a failed upload is dropped.
                RentUtils.updateCarLocation(mCar.snId, mCar.controllerId, mCar.type, lat, lng, new RentUtils.UpdateCarLocationCallback() {
                    @Override
                    public void updateCarLocation(boolean isSuccess) {
                        if (isSuccess) {
                            Log.e("更新成功", String.valueOf(isSuccess));
                        }
                    }
                });
            }
        }
    }

    /**
     * 开始定位.
     */
    private void startLocation() {
        // This replaces the option from getDefaultOption with the locationClientOption field.
        // Requires initLocation to have run and destroyLocation not yet.
        locationClient.setLocationOption(locationClientOption);
        locationClient.startLocation();
    }

    /**
     * 停止定位.
     */
    private void stopLocation() {
        // Paired with startLocation: onPause stops what onResume started.
        locationClient.stopLocation();
    }

    /**
     * 销毁定位.
     */
    private void destroyLocation() {
        // The null check makes a second call do nothing.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationClientOption = null;
        }
    }

    /**
     * A field initializer, so the listener already exists when onCreate calls initLocation and
     * registers it.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation loc) {
            // A failed fix carries no position, so the last good one stays.
            if (loc.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                myLocation = new LatLng(loc.getLatitude(), loc.getLongitude());
                Log.e("1010101", myLocation.latitude + "---" + myLocation.longitude);
            }
        }
    };


    /**
     * 获取单个车辆信息
     */
    private void getOneVehicleMsg(final Car car) {

        // The callback gets the server's Car; a null result leaves mCar and every view unchanged.
        RentUtils.getOneCarMessage(car, new RentUtils.GetOneCarMessageCallback() {
            @Override
            public void getOneCarMessage(Car car) {
                if (car != null) {
                    mCar = car;

                    // The password is stored hex-encoded in BaseValue.nowPass and handed to
                    // getSendMSg, and controllerId becomes BaseValue.nowDevice, which
                    // connectionBle passes to ScanBLe; so each refresh also sets the device later
                    // connections look for.
                    BaseValue.nowPass = BaseUtils.str2HexStr(car.controllerPassword);//保存密码
                    RxBleUtils.getSendMSg().setPass(BaseUtils.str2HexStr(mCar.controllerPassword));//设置密码
                    BaseValue.nowDevice = mCar.controllerId; //保存蓝牙地址
                    // Only an empty snPic skips the Picasso load.
                    if (!"".equals(car.snPic)) {
                        Picasso.with(CarMessageActivity.this).load(car.snPic).into(carImg);
                    }
                    // canRent 0 means shared: the switch is on and the label reads shared;
                    // showOtherLayout writes the same label again.
                    isRent.setChecked(car.canRent == 0);
                    if (car.canRent == 0) {
                        rentStates.setText("已共享");
                    } else {
                        rentStates.setText("未共享");
                    }

                    showOtherLayout(car.canRent);

                    vinNum.setText(car.controllerId);
                    // A null or empty plate shows "无".
                    carNum.setText((car.plateNumber != null && !car.plateNumber.isEmpty()) ? car.plateNumber : "无");
                    bindTime.setText(car.bindTime);
                    rentNum.setText(String.valueOf(car.rentNumber));
                    lastRentTime.setText(car.lastRentTime);
                    allMoney.setText(DateUtils.totalmiletwo(car.snIncome));

                    // Each moneyConfig flag equal to 1 adds a word, in the order short time, hour,
                    // day, month; shorttime 30 with the short and day flags set gives "30分钟 日租 ".
                    StringBuffer buffer = new StringBuffer();
                    if (car.moneyConfig.isMoneyShorttime == 1) {
                        buffer.append(car.moneyConfig.shorttime + "分钟 ");
                    }
                    if (car.moneyConfig.isMoneyHour == 1) {
                        buffer.append("时租 ");
                    }
                    if (car.moneyConfig.isMoneyDay == 1) {
                        buffer.append("日租 ");
                    }
                    if (car.moneyConfig.isMoneyMonth == 1) {
                        buffer.append("月租");
                    }
                    rentType.setText(buffer.toString() + "");


                    // The switch-main row needs both isMain 1 and num above 1, so isMain 1 with
                    // num 1 hides it, while the alarm row below needs only isMain 1.
                    if (car.isMain == 1 && car.num > 1) {//主驾特殊功能展示
                        switchMainLayout.setVisibility(View.VISIBLE);
                    } else {
                        switchMainLayout.setVisibility(View.GONE);
                    }

                    if (car.isMain == 1) {//主驾才有防盗设置
                        alarmLayout.setVisibility(View.VISIBLE);
                    } else {
                        alarmLayout.setVisibility(View.GONE);
                    }

                }
            }
        });
    }

    /**
     * 寻车
     */
    @OnClick(R.id.find_ble)
    void onClickFindBLe() {
        // Written without the connection check that OnClickOpenBle makes.
        RxBleUtils.WriteMsg(RxBleUtils.getSendMSg().getFIND_VEHICLE_Msg());
    }


    /**
     * 第一次按下开门 第二次为关闭
     */
    @OnClick(R.id.open_bles)
    void OnClickOpenBle() {


        // A tap sends anything only over a live connection, and the command is chosen from
        // nowVehicleState; e.g. a last state of 18180A0402 sends the START message. States with no
        // case, including 18180A0400, write nothing. Without a connection the tap starts the
        // connect flow instead.
        if (RxBleUtils.nowBleState.equals(RxBleConnection.RxBleConnectionState.CONNECTED)) {
            if (nowVehicleState != null) {
                switch (nowVehicleState) {
                    case "18180A0401":
                        /**
                         * 设防状态，未启动
                         * 发送撤防指令
                         */
                        Log.e("100000011 设防防，未启动1000", "设防未启动");
                        RxBleUtils.WriteMsg(RxBleUtils.getSendMSg().getWITHDRAW_VEHICLE_Msg());
                        break;
                    case "18180A0402":
                        /**
                         * 撤防状态并未启动
                         * 发送启动指令
                         */
                        Log.e("1000000111000", "撤防状态并未启动");
                        RxBleUtils.WriteMsg(RxBleUtils.getSendMSg().getSTART_VEHICLE_Msg());
                        break;
                    case "18180A0403":
                        Log.e("1000000111000", "撤防一起动");
                        RxBleUtils.WriteMsg(RxBleUtils.getSendMSg().getEND_VEHICLE_Msg());
                        break;
                    case "18180A0101":
                        RxBleUtils.WriteMsg(RxBleUtils.getSendMSg().getEND_VEHICLE_Msg());
                        break;
                    case "18180A0201":
                        Log.e("1000001", "发送撤防指令");
                        RxBleUtils.WriteMsg(RxBleUtils.getSendMSg().getWITHDRAW_VEHICLE_Msg());
                        break;
                    case "18180A0200":
                        RxBleUtils.WriteMsg(RxBleUtils.getSendMSg().getEND_VEHICLE_Msg());
                        break;
                }
            }
        } else {
            checkBtstatus();
        }


    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    //启动蓝牙
    private void checkBtstatus() {
        // If Bluetooth is off, the system enable prompt opens with request code 1, and
        // onActivityResult calls connectionBle once it returns RESULT_OK; otherwise the connection
        // starts at once.
        if (GlobalContext.getRxBleClient(this).getState().equals(RxBleClient.State.BLUETOOTH_NOT_ENABLED)) {
            Intent mIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(mIntent, 1);
        } else {
            connectionBle();
        }
    }

    /**
     * 控制车辆
     */
    @OnClick(R.id.control_ble)
    void onClickControlVehicle() {

        // Slides the panel up from the screen bottom to the raised Y, the reverse of the scroll
        // animation set in onCreate, then starts the connect check.
        controlLayout.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(controlLayout, "Y", BaseValue.getPhonesize(GlobalContext.getGlobalContext(), true), BaseValue.getPhonesize(GlobalContext.getGlobalContext(), true) - BaseValue.dip2px(GlobalContext.getGlobalContext(), 56) - controlLayout.getHeight() - BaseValue.statusBarHeight(GlobalContext.getGlobalContext()));
        animator.setDuration(1000);
        controlLayout.setVisibility(View.VISIBLE);
        animator.start();
        checkBtstatus();
    }


    /**
     * 蓝牙连接超时计时
     */

    CountDownTimer timer = new CountDownTimer(8000, 1000) {
        // Timeout for one connection attempt: 8000 ms in total, with a tick every 1000 ms.
        // connectionBle starts it, and the paths that close connectionDialog cancel it.
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division logs whole seconds left, e.g. 7999 ms prints 7.
            Log.e("CarMessage", "" + millisUntilFinished / 1000);
        }

        @Override
        public void onFinish() {
            // On timeout the connection is dropped and the reconnect dialog is shown;
            // connectionDialog stays open under it until one of that dialog's buttons dismisses
            // it.
            RxBleUtils.disConnectBle();
            showDisConnectedDialog();
        }
    };

    private void connectionBle() {

        // Already connected: only the state request message is written, with no timer and no
        // loading dialog.
        if (RxBleUtils.nowBleState.equals(RxBleConnection.RxBleConnectionState.CONNECTED)) {
            RxBleUtils.WriteMsg(RxBleUtils.getSendMSg().getBLE_STATE_Msg());
        } else {
            // Otherwise the timeout starts before the loading dialog and the scan, and the dialog
            // is kept in connectionDialog so every callback below can close it.
            timer.start();
            connectionDialog = new LoadingProgressDialog(this, "车辆蓝牙连接中...", 1);
            connectionDialog.show();

            // The scan looks for BaseValue.nowDevice, set by getOneVehicleMsg or clickControl, and
            // passes 3 * 1000 = 3000 along with it.
            RxBleUtils.ScanBLe(BaseValue.nowDevice, 3 * 1000, new RxScanResultCallBack() {
                @Override
                public void RxScanResult(ScanResult data) {
                    // A found device is connected right away; the connect callbacks, not the scan,
                    // decide when the wait ends.
                    RxBleUtils.ConnectBle(data, false, new BleStateCallBack() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError() {
                            // Disconnects first, then closes the wait state; the reconnect dialog
                            // goes through runOnUiThread because this callback is not assumed to
                            // run on the main thread.
                            RxBleUtils.disConnectBle();
                            if (connectionDialog != null) {
                                timer.cancel();
                                connectionDialog.dismiss();
                                connectionDialog = null;
                            }

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showDisConnectedDialog();
                                }
                            });
                        }

                        @Override
                        public void onPassWordSuccess(String data) {

                        }

                        @Override
                        public void onPasswordError() {

                        }

                        @Override
                        public void onConnectStateChange(RxBleConnection.RxBleConnectionState data) {
                            // Only DISCONNECTED is handled here; a successful connection leaves
                            // the loading dialog open until onEventMainThread receives the first
                            // vehicle state.
                            if (data.equals(RxBleConnection.RxBleConnectionState.DISCONNECTED)) {
                                if (connectionDialog != null) {
                                    timer.cancel();
                                    connectionDialog.dismiss();
                                    connectionDialog = null;
                                }

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showDisConnectedDialog();
                                    }
                                });
                            }
                        }
                    });
                }

                @Override
                public void RxScanZero() {
                    // No matching device: the attempt ends with a toast and no reconnect dialog.
                    timer.cancel();
                    CommonToast.createToast().ToastShow(2, "未查询到该蓝牙设备!");
                    if (connectionDialog != null) {
                        connectionDialog.dismiss();
                        connectionDialog = null;
                    }
                }
            });


        }
    }

    /**
     * 蓝牙连接断开提示重连
     */
    private void showDisConnectedDialog() {
        // Skipped once the activity is finishing, so no dialog is attached to a closing window.
        if (!isFinishing()) {
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.show();
            Window window = dialog.getWindow();
            window.setContentView(R.layout.common_dialog_layout);
            TextView content = (TextView) window.findViewById(R.id.content);
            TextView cancel = (TextView) window.findViewById(R.id.cancel);
            TextView ensure = (TextView) window.findViewById(R.id.ensure);

            content.setText("蓝牙连接异常，是否重新连接？\n(多次连接失败,请重新开关系统蓝牙再次连接)");
            cancel.setText("取消");
            ensure.setText("确定");

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (connectionDialog != null) {
                        connectionDialog.dismiss();
                        connectionDialog = null;
                    }
                    dialog.dismiss();
                }
            });

            // Both buttons clear any leftover loading dialog; only this one starts over through
            // checkBtstatus, which may prompt to enable Bluetooth again.
            ensure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (connectionDialog != null) {
                        connectionDialog.dismiss();
                        connectionDialog = null;
                    }
                    dialog.dismiss();
                    checkBtstatus();
                }
            });
        }


    }


    /**
     * isCanRent 0 shows the rent-type, share-time, bind-time and vin rows and hides heziLayout and
     * nullView. Any other value inverts each of those and fills heziSin from mCar, which
     * getOneVehicleMsg sets before calling this. layoutShareNumber is never changed here.
     */
    private void showOtherLayout(int isCanRent) {

        if (isCanRent == 0) {//已经共享
            rentStates.setText("已共享");
            rentTypeLayout.setVisibility(View.VISIBLE);// 收费模式
            heziLayout.setVisibility(View.GONE);// 真机sn

            shareTime.setVisibility(View.VISIBLE);//最近共享
            layoutBindTime.setVisibility(View.VISIBLE);//绑定时间
            vinLayout.setVisibility(View.VISIBLE);
            nullView.setVisibility(View.GONE);


        } else {
            rentStates.setText("未共享");
            nullView.setVisibility(View.VISIBLE);

            rentTypeLayout.setVisibility(View.GONE);// 收费模式
            shareTime.setVisibility(View.GONE);//最近共享

            heziLayout.setVisibility(View.VISIBLE);// 真机sn
            layoutBindTime.setVisibility(View.GONE);//绑定时间
            vinLayout.setVisibility(View.GONE);
            heziSin.setText(mCar.controllerId);
        }
    }


    /**
     * 控制按钮点击
     */
    @OnClick(R.id.control_vehicle)
    void clickControl() {
        // With no car passed in, one is built from the saved preferences "DeviceID" and
        // "BtDevicePass", with an empty sn and type 1. The saved password is hex, so it is decoded
        // here and encoded again below, which hands BlueControlActivity the same hex string.
        if (mCar == null) {
            mCar = new Car();
            mCar.controllerId = SpUtils.getString("DeviceID", null);
            mCar.controllerPassword = BaseUtils.hexStr2Str(SpUtils.getString("BtDevicePass", null));
            mCar.sn = "";
            mCar.type = 1;
        }
        /**
         * 点击手动控制
         * 1.设置蓝牙名
         * 2.设置蓝牙密码
         * 3.sn传递
         */
        BaseValue.nowDevice = mCar.controllerId;
        // The same values getOneVehicleMsg stores are set again, so a car built from preferences
        // also decides which device connectionBle scans for afterwards.
        BaseValue.nowPass = BaseUtils.str2HexStr(mCar.controllerPassword);
        RxBleUtils.getSendMSg().setPass(BaseUtils.str2HexStr(mCar.controllerPassword));
        BlueControlActivity.JumpBlueControlActivity(this, mCar.controllerId, BaseUtils.str2HexStr(mCar.controllerPassword), mCar.sn, mCar.type);
    }


    //修改车辆图片
    @OnClick(R.id.car_img)
    void clickCarImg() {
        // 2 is passed through the picker as EasyImage's type and comes back in its callbacks.
        showPopWindow(2);
    }


    /**
     * 提交修改车信息
     */
    @OnClick(R.id.save_update_txt)
    void clickUpdate() {
        // Only an empty field is rejected; a plate made only of spaces passes.
        if (carNum.getText().toString().length() == 0) {
            CommonToast.createToast().ToastShow(2, "请输入正确车牌号信息!");
        } else {
            final LoadingProgressDialog loadingProgressDialog = new LoadingProgressDialog(this, "信息更新中...", 0);
            loadingProgressDialog.show();
            UpdateCarMessageParams request = new UpdateCarMessageParams();
            request.adminId = String.valueOf(PersistUtils.getCurrentUser().getAccountId());
            request.plateNumber = carNum.getText().toString();
            request.sn = mCar.sn;
            request.controllerId = mCar.controllerId;
            request.snType = mCar.type;
            // 0 means shared and 1 not shared, the same encoding as canRent in getOneVehicleMsg.
            // The switch shows the loaded state, or the one the user has since set.
            request.canRent = isRent.isChecked() ? 0 : 1;
            // The parameters travel as a JSON string part next to an optional image part named
            // "vehicle".
            String resStr = RestClient.getGson().toJson(request);
            TypedString string = new TypedString(resStr);
            // Whatever bitmap carImg currently shows is written to a file and uploaded; with no
            // drawable the file part is null and only the JSON is sent.
            TypedFile file = carImgSaveToLocal() != null ? new TypedFile("vehicle", carImgSaveToLocal()) : null;
            RestClient.getRestService().updateCarMessage(file, string, new Callback<RestResponse>() {
                @Override
                public void success(RestResponse restResponse, Response response) {
                    // Any error code other than "0" closes the loading dialog without a message.
                    if (restResponse.mErrorCode.equals("0")) {
                        CommonToast.createToast().ToastShow(1, "车辆信息更新成功!");
                    }
                    if (loadingProgressDialog != null) {
                        loadingProgressDialog.dismiss();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    if (loadingProgressDialog != null) {
                        loadingProgressDialog.dismiss();
                        CommonToast.createToast().ToastShow(0, "车辆信息更新失败!");

                    }
                }
            });
        }
    }


    /**
     * 选择车辆图片弹窗
     */

    private void showPopWindow(final int type) {
        // A full-screen popup over parentLayout. Tapping item_layout or the cancel button closes
        // it without action, while the camera and photo buttons start the picker first and then
        // close it.
        final PopupWindow pop = new PopupWindow(CarMessageActivity.this);
        View view = LayoutInflater.from(this).inflate(R.layout.item_dynamic_pic_pop, null);
        final LinearLayout popupLayout = (LinearLayout) view.findViewById(R.id.popup_layout);

        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        pop.showAtLocation(parentLayout, Gravity.NO_GRAVITY, 0, 0);
        pop.update();
        RelativeLayout itemLayout = (RelativeLayout) view.findViewById(R.id.item_layout);
        Button btCam = (Button) view.findViewById(R.id.item_popupwindows_camera);
        Button btPhoto = (Button) view.findViewById(R.id.item_popupwindows_Photo);
        Button btCancel = (Button) view.findViewById(R.id.item_popupwindows_cancel);
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                popupLayout.clearAnimation();
            }
        });
        btCam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickTakePhoto(type);
                pop.dismiss();
                popupLayout.clearAnimation();
            }
        });
        btPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickPickFromGallery(type);
                pop.dismiss();
                popupLayout.clearAnimation();
            }
        });
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                popupLayout.clearAnimation();
            }
        });
    }

    private void clickTakePhoto(final int type) {
        // The camera opens only once WRITE_EXTERNAL_STORAGE is granted, either already or through
        // Nammu's request; a refusal does nothing. APP_STATE is put on this activity's intent
        // after the camera opens.
        int permissionCheck = ContextCompat.checkSelfPermission
                (this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            EasyImage.openCamera(this, type);
            getIntent().putExtra("APP_STATE", Constants.AppState.IN_CAMERA_PHOTO.name());
        } else {
            Nammu.askForPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
                @Override
                public void permissionGranted() {
                    EasyImage.openCamera(CarMessageActivity.this, type);
                    getIntent().putExtra("APP_STATE", Constants.AppState.IN_CAMERA_PHOTO.name());
                }

                @Override
                public void permissionRefused() {
                }
            });
        }
    }

    protected void clickPickFromGallery(final int type) {
        // The gallery path opens without a permission check and sets APP_STATE first.
        getIntent().putExtra("APP_STATE", Constants.AppState.IN_CAMERA_PHOTO.name());
        EasyImage.openGallery(this,type);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the Bluetooth prompt from checkBtstatus: RESULT_OK continues to
        // connectionBle, and anything else only shows a toast.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Log.e("1000000111000", "蓝牙打开了");
                connectionBle();
            } else {
                CommonToast.createToast().ToastShow(2, "请开启蓝牙，连接设备!");
            }
        } else if (requestCode == requestCodes) {
            // Rebuilds the label from the rent-type screen's extras in the order hour, day, month,
            // short time; isMoneyHour 1 with isMoneyShorttime 1 and shortTime 30 gives "时租 30分钟内
            // ". The reload below later overwrites it in the server-based format.
            StringBuffer buffer = new StringBuffer();
            if (data.getIntExtra("isMoneyHour", 0) == 1) {
                buffer.append("时租 ");
            }
            if (data.getIntExtra("isMoneyDay", 0) == 1) {
                buffer.append("日租 ");
            }
            if (data.getIntExtra("isMoneyMonth", 0) == 1) {
                buffer.append("月租 ");
            }
            if (data.getIntExtra("isMoneyShorttime", 0) == 1) {
                buffer.append(data.getIntExtra("shortTime", 0) + "分钟内 ");
            }
            rentType.setText(buffer.toString() + "");

            //更新车辆数据
            if (mCar != null) {
                getOneVehicleMsg(mCar);
            }
        }


        // Every result, including the two cases above, is also handed to EasyImage, which reports
        // picked images through this callback.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {

            @Override
            public void onImagePicked(File file, EasyImage.ImageSource imageSource, int type) {
                //Handle the image
                isAccountChanged = true;
                imageUri = Uri.fromFile(file);

                BitmapFactory.Options opts = new BitmapFactory.Options();
                // The first decode fills only outWidth and outHeight, so no pixels are loaded
                // while the sample size is worked out.
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.toString(), opts);
                // 计算图片缩放比例
                //控制图片大小
                int height = opts.outHeight;
                int width = opts.outWidth;
                opts.inSampleSize = 1;
                // The sample size targets a 320-pixel width. For 4000x3000, h = 320*3000/4000 =
                // 240 and both ratios are 12; the decoder rounds 12 down to the power of two 8,
                // giving 500x375. Images narrower than 320 give 0 and decode at full size.
                int w = 320;
                int h = w * height / width;
                int wRatio = opts.outWidth / w;
                int hRatio = opts.outHeight / h;
                opts.inSampleSize = Math.max(wRatio, hRatio);
                opts.inJustDecodeBounds = false;
                // The downsampled bitmap is shown at once, and since clickUpdate saves whatever
                // carImg shows, it becomes the uploaded image.
                bitmap = BitmapFactory.decodeFile(file.toString(), opts);

                carImg.setImageBitmap(bitmap);
                carImg.setTag(file.getAbsolutePath());
                LogUtils.d("3333", file.getAbsolutePath());

            }

            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                super.onImagePickerError(e, source, type);
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
                super.onCanceled(source, type);

                // A cancelled camera capture can leave a file behind, so it is deleted here;
                // gallery cancels need no cleanup.
                if (source == EasyImage.ImageSource.CAMERA) {
                    File photoFile = EasyImage.lastlyTakenButCanceledPhoto(CarMessageActivity.this);
                    if (photoFile != null) photoFile.delete();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Location updates and EventBus delivery to onEventMainThread run only while resumed;
        // state events posted while paused do not reach this activity.
        startLocation();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Undoes onResume in reverse order.
        EventBus.getDefault().unregister(this);
        stopLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the location client and the picked bitmap.
        destroyLocation();
        if (bitmap != null) {
            bitmap.recycle();
        }

    }

    private File carImgSaveToLocal() {
        String END_IMG = "vehicle_end_img";
        File file = null;
        // The drawable is cast to BitmapDrawable, and its bitmap is saved under the name
        // "vehicle_end_img"; each call writes the file again and updates vehicleFile.
        BitmapDrawable bd = (BitmapDrawable) carImg.getDrawable();
        if (bd != null) {
            vehicleFile = BitmapUtils.saveBmpFile(((BitmapDrawable) carImg.getDrawable()).getBitmap(), END_IMG);
            file = vehicleFile;
        }

        return file;
    }

    /**
     * EventBus calls this on the main thread for each VehicleStateEvent. The first one ends a
     * pending connection attempt by stopping the timeout and closing the loading dialog, so a
     * reported state counts as a finished connection.
     */
    public void onEventMainThread(VehicleStateEvent event) {
        if (connectionDialog != null) {
            timer.cancel();
            connectionDialog.dismiss();
            connectionDialog = null;
        }

        Log.e("1000000111000", "车辆的状态----：" + event.getNowState());
        bleState.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                R.mipmap.home_ble_state));

        // Most states are stored for OnClickOpenBle and set the lock or unlock icon. 18180A0200 is
        // stored without an icon change, and 18180A0300 and 18180A0301 only log or do nothing and
        // leave nowVehicleState as it was.
        switch (event.getNowState()) {
            case "18180A0400":
                nowVehicleState = event.getNowState();
                Log.e("CarMsg", "撤防状态");

                // This state is not stored for a toggle. It is answered at once by writing the
                // FORTIFY message, so the car reports again with a new state.
                RxBleUtils.WriteMsg(RxBleUtils.getSendMSg().getFORTIFY_VEHICLE_Msg());
                break;
            case "18180A0401":
                nowVehicleState = event.getNowState();
                Log.e("CarMsg", "设防未启动");
                openBle.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                        R.mipmap.lock));
                // A location is uploaded only for this state and 18180A0201, and only if a fix
                // exists.
                updateCarLocation();
                break;
            case "18180A0402":
                nowVehicleState = event.getNowState();
                Log.e("CarMsg", "撤防状态并未启动");
                openBle.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                        R.mipmap.lock));
                break;
            case "18180A0403":
                nowVehicleState = event.getNowState();
                Log.e("CarMsg", "撤防已起动");
                openBle.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                        R.mipmap.unlock));
                break;
            case "18180A0101":
                nowVehicleState = event.getNowState();
                Log.e("CarMsg", "启动");
                openBle.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                        R.mipmap.unlock));
                break;
            case "18180A0201":
                nowVehicleState = event.getNowState();
                Log.e("CarMsg", "布防");
                openBle.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                        R.mipmap.lock));
                updateCarLocation();
                break;
            case "18180A0200":
                Log.e("CarMsg", "撤防");
                nowVehicleState = event.getNowState();
                break;
            case "18180A0300"://寻车回调
                break;
            case "18180A0301":
                Log.e("1000000111000", "寻车成功");
                break;
            default:
                break;
        }
    }


    // 设置租赁类型
    @OnClick(R.id.rent_type_layout)
    void clickRentType() {
        // Nothing opens until a car is loaded; the result comes back with requestCodes and is
        // handled in onActivityResult.
        if (mCar != null) {
            Intent intent = new Intent(this, RentTypeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("NowCar", mCar);
            intent.putExtras(bundle);
            startActivityForResult(intent, requestCodes);
        }
    }

    //主驾切换
    @OnClick(R.id.switch_main_layout)
    void clickSwitchMain() {
        // This handler and the fence and alarm handlers pass only controllerId to their screens
        // and expect no result.
        Intent intent = new Intent(this, SwitchMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("controllerId", mCar.controllerId);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    //围栏设置
    @OnClick(R.id.fence_layout)
    void clickFence() {
        Intent intent = new Intent(this, FenceSettingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("controllerId", mCar.controllerId);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    //防劫设置
    @OnClick(R.id.alarm_layout)
    void clickAlarm() {
        Intent intent = new Intent(this, AlarmActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("controllerId", mCar.controllerId);
        intent.putExtras(bundle);
        startActivity(intent);
    }


}
