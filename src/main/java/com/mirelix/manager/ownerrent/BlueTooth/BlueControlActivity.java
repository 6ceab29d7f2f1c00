/*
 * Controls a vehicle over Bluetooth LE from one screen and records the car's position when the
 * vehicle reports it has been switched off. On create it starts and binds BlueService, starts AMap
 * location updates and registers a receiver for connection broadcasts. When the binder arrives, it
 * makes sure Bluetooth is on, scans for 2 s for the device named BaseValue.nowDevice and asks the
 * binder to connect. Taps on the lock image send a command chosen from the last state reported
 * through EventBus, guarded by a 3 s timer. Connection and lock flags are shared through
 * BaseValue, and the target's ids are passed in static fields.
 */
package com.mirelix.manager.ownerrent.BlueTooth;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.mirelix.manager.R;
import com.mirelix.manager.event.VehicleStateEvent;
import com.mirelix.manager.support.GlobalContext;
import com.mirelix.manager.support.LocationController;
import com.mirelix.manager.ui.activity.ActivityBase;
import com.mirelix.manager.utils.CommonToast;
import com.mirelix.manager.utils.RentUtils;

import de.greenrobot.event.EventBus;

/**
 * The activity is its own click listener for the two images and its own AMap listener, registered
 * in activate.
 */
public class BlueControlActivity extends ActivityBase implements View.OnClickListener, AMapLocationListener {

    /**
     * Set by the scan callback when an advertiser's name equals BaseValue.nowDevice and never
     * reset before a new scan, so a device matched by an earlier scan is reused. If nothing ever
     * matched, connectBt reports the device as not found.
     */
    private BluetoothDevice bluetoothDevice;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Null until onServiceConnected runs and cleared again on service loss. Every command write,
     * connect and disconnect goes through it.
     */
    private BlueService.BtBinder binder;
    private Intent intentService;
    /**
     * Last successful location fix. It stays null until the first one arrives, and
     * updateCarLocation then does nothing.
     */
    private LatLng latLng;
    private AMapLocationClient mapLocationClient;
    private AMapLocationClientOption mapLocationClientOption;

    private boolean mScanning = true;
    private ImageView lockImg;
    private ImageView findImg;
    private Handler handler = new Handler();
    private AlertDialog.Builder alertBuilder;
    private AlertDialog alertDialog;
    private AlertDialog.Builder disConnectionBuilder;
    /**
     * connectionDialog is replaced on every scan and progressDialog on every lock tap, so only the
     * latest of each can be dismissed later.
     */
    private ProgressDialog connectionDialog, progressDialog;
    private StartVehicleCase startVehicleCase = new StartVehicleCase();
    private ImageView back_img;
    private RelativeLayout title;
    /**
     * Last state string stored by onEventMainThread. It is null until the first state event, and a
     * lock tap made in that case is treated as a failure.
     */
    private String nowVehicleState;
    /**
     * One static toast is shared by all calls of toastInBottom, so a new message replaces the text
     * of the one on screen instead of queueing behind it.
     */
    private static Toast toast;
    private LinearLayout btLayout;

    /**
     * These three statics are written by JumpBlueControlActivity before the activity starts. Only
     * updateCarLocation reads them.
     */
    private static String currentControllerId;
    private static String currentSn;
    private static int currentType;


    /**
     * Runs for 3000 ms in total, ticking each 1000 ms. A tick logs whole seconds left, e.g. 2999 /
     * 1000 = 2. If no state event cancels it first, onFinish drops the dialog, disconnects only
     * when BaseValue says a link exists, and offers to reconnect.
     */
    private CountDownTimer timer = new CountDownTimer(3000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            Log.e("1000000111000", (millisUntilFinished / 1000) + "");
        }

        @Override
        public void onFinish() {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (BaseValue.BtIsConnection) {
                binder.disConnected();
            }
            showDisConnection();
        }
    };


    /**
     * The intent carries no extras; the values are handed over through static fields. The
     * Bluetooth name scanned for and the password used in commands come from BaseValue, not from
     * this call.
     */
    public static void JumpBlueControlActivity(Context context, String blueName, String bluePass, String sn, int type) {
        Intent intent = new Intent(context, BlueControlActivity.class);
        Log.e("1000000111000", "现在的设备" + BaseValue.nowDevice);
        Log.e("1000000111000", "现在的密码" + BaseValue.nowPass);
        currentControllerId = blueName;
        currentSn = sn;
        currentType = type;
        context.startActivity(intent);
    }

    /**
     * The first call creates the toast with the application context, and later calls only change
     * its text. The y offset of 100 lifts it above the bottom edge.
     */
    public static void toastInBottom(String tip) {
        if (toast == null) {
            toast = Toast.makeText(GlobalContext.getGlobalContext(), tip, Toast.LENGTH_SHORT);
        } else {
            toast.setText(tip);
        }
        toast.setGravity(Gravity.BOTTOM, 0, 100);
        toast.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters. Binding delivers the binder later through onServiceConnected, which
        // starts the Bluetooth flow. The views are looked up before initData attaches listeners to
        // them. startService keeps the service alive apart from the binding until onDestroy stops
        // it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluecontrol);
        initToolbar("控制我的车");
        disConnectionBuilder = new AlertDialog.Builder(this);
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        intentService = new Intent(this, BlueService.class);
        startService(intentService);
        bindService(intentService, connection, BIND_AUTO_CREATE);
        activate();
        initView();
        initData();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.mirelix.manager.isSuccessConnect");
        intentFilter.addAction("com.mirelix.manager.ConnectionLongTime");
        intentFilter.addAction("com.mirelix.manager.NoDevice");
        intentFilter.addAction("com.mirelix.manager.STARTVEHICLE");
        registerReceiver(startVehicleCase, intentFilter);

    }


    /**
     * If the default adapter is off, the user is asked to enable it with request code 1, and
     * onActivityResult continues from there. Otherwise it goes straight to the connection check.
     */
    private void checkBtstatus() {
        BluetoothAdapter bluetoothAdapters = BluetoothAdapter.getDefaultAdapter();
        if (!bluetoothAdapters.isEnabled()) {
            Intent mIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(mIntent, 1);
        } else {
            checkisConnection();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so state events only reach the activity
        // while it is in the foreground.
        EventBus.getDefault().register(this);
    }

    /**
     * Compares the ID saved under "DeviceID" with the current target. If they are the same and a
     * link exists, nothing is done. If they are the same and there is no link, it scans. If they
     * differ, any existing link is dropped before scanning, e.g. saved "A" and target "B" while
     * connected gives disconnect, then scan.
     */
    private void checkisConnection() {
        String name = SpUtils.getString("DeviceID", "");
        Log.e("1000000111000", "存入SP——2 " + BaseValue.nowPass);
        if (BaseValue.nowDevice.equals(name)) {
            if (!BaseValue.BtIsConnection) {
                scanLeDevice(true);
            }
        } else {
            if (BaseValue.BtIsConnection) {
                binder.disConnected();
            }
            scanLeDevice(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 matches the request made in checkBtstatus. A refusal only shows a toast, and no
        // scan follows.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (!BaseValue.BtIsConnection) {
                    Log.e("1000000111000", "蓝牙打开了");
                    checkisConnection();
                }
            } else {
                Toast.makeText(this, "请开启蓝牙，连接设备", Toast.LENGTH_SHORT).show();
            }
        }
    }


    private void initView() {
        lockImg = (ImageView) findViewById(R.id.lock_img);
        findImg = (ImageView) findViewById(R.id.find_vehicle_img);
        back_img = (ImageView) findViewById(R.id.btn_back);
        title = (RelativeLayout) findViewById(R.id.blue_toolbar);
        btLayout = (LinearLayout) findViewById(R.id.dis_layout);
    }


    private void initData() {
        lockImg.setOnClickListener(this);
        findImg.setOnClickListener(this);
    }

    private void initUi() {


        //现在开关的状态？
        if (BaseValue.lockstatus = SpUtils.getBoolean("VehicleNowState", true)) {
            lockImg.setImageResource(R.mipmap.unlock);
        } else {
            lockImg.setImageResource(R.mipmap.lock);
        }
    }

    /**
     * Every call shows a fresh connecting dialog. It is dismissed by a later broadcast, a status
     * event, or connectBt when nothing was found.
     */
    private void scanLeDevice(final boolean enable) {
        BaseValue.isFirstConnection = false;
        connectionDialog = ProgressDialog.show(this, null, "蓝牙连接中...");
        if (enable) {
            // The stop-and-connect task is posted before the scan begins. After 2000 ms it stops
            // the scan and connects to whatever device the callback matched during that window.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mScanning = false;
                    bluetoothAdapter.stopLeScan(mLeScanCallback);
                    connectBt();
                }
            }, 2000);
            mScanning = false;
            bluetoothAdapter.startLeScan(mLeScanCallback);
        } else {
            mScanning = false;
            bluetoothAdapter.stopLeScan(mLeScanCallback);
        }

    }

    /**
     * Only reached from the delayed scan task. The not-found branch closes the connecting dialog
     * itself, because no broadcast will follow.
     */
    private void connectBt() {
        if (bluetoothDevice != null) {
            binder.connection(bluetoothDevice);
        } else {
            CommonToast.createToast().ToastShow(2, "未发现该蓝牙设备，请靠近车辆连接!");
            connectionDialog.dismiss();
        }
    }

    private BluetoothAdapter.LeScanCallback mLeScanCallback =
            new BluetoothAdapter.LeScanCallback() {
                @Override
                public void onLeScan(final BluetoothDevice device, int rssi,
                                     byte[] scanRecord) {
                    // Advertisers without a name report null, so the name is checked before
                    // equals. The callback runs for every advertisement, so the last matching
                    // device seen wins.
                    if (device.getName() != null) {
                        if (device.getName().equals(BaseValue.nowDevice)) {
                            bluetoothDevice = device;
                        }
                    }
                }
            };


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        } else {
            switch (v.getId()) {
                case R.id.lock_img:
                    // The progress dialog and the 3 s timer start before the write, and the reply
                    // event stops both. Each known state sends a prefix, BaseValue.nowPass and a
                    // tail, e.g. state "18180A0402" sends "18180D01" + pass + "0100000D0A". Any
                    // other stored state, such as "18180A0200" or "18180A0400", sends nothing, so
                    // the timer runs out and shows the reconnect dialog.
                    progressDialog = ProgressDialog.show(BlueControlActivity.this, null, "状态获取中...");
                    timer.start();
                    if (nowVehicleState != null) {
                        switch (nowVehicleState) {
                            case "18180A0402":
                                Log.e("1000000111000", "撤防状态并未启动");
                                binder.CommunicationWrite("18180D01" + BaseValue.nowPass + "0100000D0A");
                                break;
                            case "18180A0403":
                                Log.e("1000000111000", "撤防一起动");
                                binder.CommunicationWrite("18180D01" + BaseValue.nowPass + "0000000D0A");
                                break;
                            case "18180A0401":
                                Log.e("100000011 设防防，未启动1000", "设防未启动");
                                binder.CommunicationWrite("18180D02" + BaseValue.nowPass + "0000000D0A");
                                break;
                            case "18180A0101":
                                binder.CommunicationWrite("18180D01" + BaseValue.nowPass + "0000000D0A");
                                break;
                            case "18180A0201":
                                binder.CommunicationWrite("18180D02" + BaseValue.nowPass + "0000000D0A");
                                break;
                        }
                    } else {
                        // No state has arrived yet. The timer is cancelled first so its onFinish
                        // cannot show a second reconnect dialog on top of this one.
                        timer.cancel();
                        progressDialog.dismiss();
                        CommonToast.createToast().ToastShow(2, "获取状态失败!");
                        binder.disConnected();
                        showDisConnection();
                    }

                    break;

                case R.id.find_vehicle_img:
                    // The find command has no progress dialog or timer. Its reply, "18180A0301",
                    // is only logged.
                    binder.CommunicationWrite("18180D03" + BaseValue.nowPass + "0100000D0A");
                    break;

            }
        }
    }


    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e("1000000111000", "服务绑定Cg ");
            // Only the first binder is taken, so the Bluetooth flow starts once per binding.
            // onServiceDisconnected clears it so that a later binding can start the flow again.
            if (binder == null) {
                Log.e("1000000111000", "------发过来了新的Binder---------");
                binder = (BlueService.BtBinder) service;
                checkBtstatus();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e("1000000111000", "服务绑定失败");
            binder = null;
        }

    };

    @Override
    protected void onDestroy() {
        // The timer and the pending scan task are cancelled so neither runs against a destroyed
        // activity. Scanning and location are then stopped, the service is unbound before it is
        // stopped, and the receiver is removed.
        super.onDestroy();
        if (toast != null) {
            toast.cancel();
        }
        timer.cancel();
        handler.removeCallbacksAndMessages(null);
        bluetoothAdapter.stopLeScan(mLeScanCallback);
        deactivate();
        unbindService(connection);
        stopService(intentService);
        unregisterReceiver(startVehicleCase);
        LocationController.destroyLocationClient();
    }

    @Override
    protected void onStop() {
        // The link is dropped whenever the screen stops being visible. Within this class it is
        // only restarted through checkBtstatus from one of the reconnect dialogs, not on resume.
        super.onStop();
        if (binder != null) {
            binder.disConnected();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (toast != null) {
            toast.cancel();
        }
        // Saves the current lock flag under "VehicleNowState" each time the activity pauses.
        SpUtils.putBoolean("VehicleNowState", BaseValue.lockstatus);
        EventBus.getDefault().unregister(this);
    }

    private void ShowDisConnected(String showMsg) {
        final PopupWindow popupWindow = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.pop_disconnected, null, false);
        Button disBtn = (Button) view.findViewById(R.id.dis_btn);
        TextView disText = (TextView) view.findViewById(R.id.dis_btn_txt);
        disText.setText(showMsg);
        popupWindow.setContentView(view);
        popupWindow.setFocusable(false);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation(btLayout, Gravity.BOTTOM, 0, 0);
        disBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                popupWindow.dismiss();
            }
        });
    }


    /**
     * One builder is reused, so its message and buttons are set again on each call, and every call
     * shows a new dialog. Confirming restarts the whole Bluetooth check.
     */
    private void showDisConnection() {
        disConnectionBuilder.setMessage("蓝牙连接异常，请重新连接");
        disConnectionBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        disConnectionBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                checkBtstatus();
            }
        });
        disConnectionBuilder.create().show();
    }


    /**
     * Every event, including states no case handles, closes both dialogs and cancels the timer
     * before the switch. "18180A0101" and "18180A0201" change the icon but leave
     * BaseValue.lockstatus as it was. "18180A0301" does not replace the stored state. Only
     * "18180A0201" records the car's position.
     */
    public void onEventMainThread(VehicleStateEvent event) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        timer.cancel();
        if (connectionDialog != null) {
            connectionDialog.dismiss();
        }
        Log.e("1000000111000", "进图的状态" + event.getNowState());
        switch (event.getNowState()) {

            case "18180A0402":
                nowVehicleState = event.getNowState();
                Log.e("1000000111000", "撤防状态并未启动");
                BaseValue.lockstatus = false;
                lockImg.setImageResource(R.mipmap.lock);
                break;
            case "18180A0403":
                nowVehicleState = event.getNowState();
                toastInBottom("车辆已启动，请您在行驶中注意安全，遵守交通规则");
                Log.e("1000000111000", "撤防一起动");
                BaseValue.lockstatus = true;

                lockImg.setImageResource(R.mipmap.unlock);
                break;
            case "18180A0401":
                nowVehicleState = event.getNowState();
                Log.e("1000000111000", "设防未启动");
                BaseValue.lockstatus = false;

                lockImg.setImageResource(R.mipmap.lock);
                break;
            case "18180A0200":
                nowVehicleState = event.getNowState();
                break;

            case "18180A0101":
                nowVehicleState = event.getNowState();
                Log.e("1000000111000", "------------------------开启成功");
                toastInBottom("车辆已启动，请您在行驶中注意安全，遵守交通规则");
                lockImg.setImageResource(R.mipmap.unlock);
                break;
            case "18180A0201":
                nowVehicleState = event.getNowState();
                Log.e("1000000111000", "布防");
                toastInBottom("车辆已关闭，请您再次确认车辆关闭状态，以确保车辆安全");
                lockImg.setImageResource(R.mipmap.lock);
                updateCarLocation();
                break;
            case "18180A0301":
                Log.e("1000000111000", "寻车成功");
                break;
            case "18180A0400":
                nowVehicleState = event.getNowState();
                // This write is sent straight from the event, with no progress dialog or timer to
                // watch for a reply.
                binder.CommunicationWrite("18180D02" + BaseValue.nowPass + "0000000D0A");
                break;


        }
    }

    /**
     * Sends the last fix together with the static serial, controller ID and type. The callback
     * only logs success, and a failed upload is not retried.
     */
    private void updateCarLocation() {
        // No location fix received yet
        if (latLng == null) {
            return;
        }
        double lat = latLng.latitude;
        double lng = latLng.longitude;
        Log.e("位置", "lat: " + lat + "   lng: " + lng);

        RentUtils.updateCarLocation(currentSn, currentControllerId, currentType, lat, lng, new RentUtils.UpdateCarLocationCallback() {
            @Override
            public void updateCarLocation(boolean success) {
                if (success) {
                    Log.e("更新成功", String.valueOf(success));
                }
            }
        });
    }


    /**
     * Registered in onCreate for four actions. The STARTVEHICLE case takes no action.
     */
    class StartVehicleCase extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("1000000111000", "--------------------" + intent.getAction());
            switch (intent.getAction()) {
                case "com.mirelix.manager.STARTVEHICLE":
                    break;


                case "com.mirelix.manager.ConnectionLongTime":
                    // The connecting dialog may still be null if the broadcast arrives before any
                    // scan was started here.
                    if (connectionDialog != null) {
                        connectionDialog.dismiss();
                    }
                    // A new builder is made on each timeout. The dialog it shows is kept in
                    // alertDialog so the success case can reach it.
                    alertBuilder = new AlertDialog.Builder(BlueControlActivity.this);
                    alertBuilder.setMessage("蓝牙连接超时，是否重新连接");
                    alertBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });
                    alertBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            checkBtstatus();
                        }
                    });
                    alertBuilder.create();
                    // 显示对话框
                    alertDialog = alertBuilder.show();
                    break;


                case "com.mirelix.manager.NoDevice":
                    // Shows the same not-found toast that connectBt shows when the scan matched
                    // nothing.
                    connectionDialog.dismiss();
                    CommonToast.createToast().ToastShow(2, "未发现该蓝牙设备，请靠近车辆连接!");
                    break;

                case "com.mirelix.manager.isSuccessConnect":
                    Log.e("1000000111000", "连接成功");
                    // Success closes both the connecting dialog and any timeout dialog still open,
                    // so the user is not asked to reconnect an established link.
                    if (connectionDialog != null) {
                        connectionDialog.dismiss();
                    }
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }

                    break;
                case "com.mirelix.manager.CONNECTEDFAIL":

                    break;
            }
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Each fix replaces the previous one; a failed attempt keeps it. Fixes arrive about every
        // 5 s while location is active.
        if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        }
    }

    /**
     * 激活定位
     */
    public void activate() {
        // A client is created only when none exists, so repeated calls never start a second one.
        // Updates come in high accuracy mode every 5 * 1000 = 5000 ms, with addresses requested.
        if (mapLocationClient == null) {
            mapLocationClient = new AMapLocationClient(this);
            mapLocationClientOption = new AMapLocationClientOption();
            // 设置定位监听
            mapLocationClient.setLocationListener(this);
            // 设置为高精度定位模式
            mapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            mapLocationClientOption.setInterval(5 * 1000);
            mapLocationClientOption.setNeedAddress(true);
            mapLocationClient.setLocationOption(mapLocationClientOption);
            mapLocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    public void deactivate() {
        // The client is stopped and destroyed, then the field is nulled so a later activate can
        // build a fresh one.
        if (mapLocationClient != null) {
            mapLocationClient.stopLocation();
            mapLocationClient.onDestroy();
        }
        mapLocationClient = null;
    }
}
