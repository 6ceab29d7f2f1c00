/*
 * Lets a vehicle owner find a nearby vehicle controller over Bluetooth LE and bind it to their
 * account. onCreate starts periodic AMap location updates and wires up the views and the Bluetooth
 * switch. Tapping the search button runs RxScanBleDevice, which scans for 3 seconds and puts named
 * devices containing "SITA", sorted by signal strength, into rxResults; 3.5 seconds after the tap
 * it starts connecting to the strongest one. Each failed or dropped connection moves IndexDevice
 * to the next entry through connectNextDevice after 200 ms, while a passed password check builds a
 * BindVehicleRequest with the latest location fix and sends it through RentUtils. The progress
 * dialog pd, rxResults and IndexDevice are shared by these callbacks, and onDestroy stops
 * location, the scan, pending handler tasks and the BLE link.
 */
package com.mirelix.manager.ownerrent.BlueTooth;

import android.Manifest;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.kyleduo.switchbutton.SwitchButton;
import com.polidea.rxandroidble.RxBleConnection;
import com.polidea.rxandroidble.scan.ScanFilter;
import com.polidea.rxandroidble.scan.ScanResult;
import com.polidea.rxandroidble.scan.ScanSettings;
import com.mirelix.manager.R;
import com.mirelix.manager.bleinterface.BleStateCallBack;
import com.mirelix.manager.ownerrent.setting.MyCarActivity;
import com.mirelix.manager.rest.model.request.BindVehicleRequest;
import com.mirelix.manager.support.GlobalContext;
import com.mirelix.manager.ui.activity.ActivityBase;
import com.mirelix.manager.utils.BaseUtils;
import com.mirelix.manager.utils.CommonToast;
import com.mirelix.manager.utils.PersistUtils;
import com.mirelix.manager.utils.RentUtils;
import com.mirelix.manager.utils.RxBleUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * 车主出租模块 找车蓝牙
 */
public class FindVehicleBtActivity extends ActivityBase  implements View.OnClickListener, AMapLocationListener {

    /**
     * applyPermission sends this code with all four permissions in one request, and
     * onRequestPermissionsResult matches on it before reading any result.
     */
    final int REQ_LOCATION = 18;//定位权限的请求标记
    //基础控件
    private TextView findBt, head;//找车按钮，标题文字
    private ImageView back;//返回按钮
    private RecyclerView bt_equip;//蓝牙列表的容器
    private AMapLocationClient mapLocationClient;//高德定位客户端
    private LatLng latLng;//当前经纬度
    private AMapLocationClientOption mapLocationClientOption;//高德定位参数
    private BluetoothAdapter bluetoothAdapter;//获取系统蓝牙管理
    private List<BluetoothDevice> bluetoothDevices = new ArrayList<>();//保存搜索到的蓝牙数据
    private BtEquipmentAdapter adapter;//蓝牙列表适配器
    private ProgressDialog pd;//蓝牙搜索动画
    private SwitchButton aSwitch;//蓝牙开关
    private LinearLayout bt_Msg;//如果打开了蓝牙则显示

    /**
     * Holds the running scan so that onNext can end it once the sorted list arrives and onDestroy
     * can end it if the screen closes first.
     */
    private Subscription RxSubscriber;//订阅
    /**
     * Replaced by a fresh empty list at the start of each scan and by the sorted list in onNext;
     * the delayed runnable and connectNextDevice both read it, indexed by IndexDevice.
     */
    private List<ScanResult> rxResults = new ArrayList<>();//返回结果
    /**
     * Position in rxResults of the device currently being tried: 0 at scan start, advanced by
     * connectNextDevice, and pushed to the list size when a password passes.
     */
    private int IndexDevice = 0;//索引车控
    private BleHandler bleHandler;//连接车控定时器
    /**
     * Static, so the value set by JumpIntent outlives the Intent and is read in bindVehicle when
     * binding succeeds; a value of 0 sends the user on to MyCarActivity.
     */
    private static int fromAct;//来源

    /**
     * The source type is not put in the Intent; it travels through the static fromAct field
     * instead.
     */
    public static void JumpIntent(Context context, int fromType){
        Intent intent=new Intent(context,FindVehicleBtActivity.class);
        context.startActivity(intent);
        fromAct=fromType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findvehiclebt);
        activate();
        // initView must run before initData, which dereferences every view that initView looks up.
        initView();
        initData();
        // Built on the main thread with no Looper argument, so every runnable posted through it
        // runs on the main thread, where the adapter, dialog and list are touched.
        bleHandler = new BleHandler();
    }

    protected void initData() {
        bluetoothAdapter = ((BluetoothManager) getSystemService(BLUETOOTH_SERVICE)).getAdapter();
        back.setOnClickListener(this);
        back.setVisibility(View.VISIBLE);
        head.setText("搜索车辆");
        findBt.setOnClickListener(this);
        adapter = new BtEquipmentAdapter(this);
        bt_equip.setLayoutManager(new LinearLayoutManager(this));
        bt_equip.setAdapter(adapter);

        //变色
        aSwitch.setThumbColor(ColorStateList.valueOf(ContextCompat.getColor(GlobalContext.getGlobalContext(), R.color.common_light_yellow_color)));
        aSwitch.setBackColor(ColorStateList.valueOf(ContextCompat.getColor(GlobalContext.getGlobalContext(), R.color.common_light_yellow_color_trap)));
        // enable() asks the system to turn Bluetooth on and returns true once that has begun. The
        // call therefore switches Bluetooth on as well as deciding whether the switch starts
        // checked with the device area shown.
        if (bluetoothAdapter.enable()) {
            aSwitch.setChecked(true);
            bt_Msg.setVisibility(View.VISIBLE);
        } else {
            bt_Msg.setVisibility(View.INVISIBLE);
            aSwitch.setChecked(false);
        }
        // The listener is attached only after the initial setChecked, so setting the starting
        // state does not fire enable or disable a second time.
        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    bt_Msg.setVisibility(View.VISIBLE);
                    //打开蓝牙
                    bluetoothAdapter.enable();
                } else {
                    //关闭蓝牙
                    bt_Msg.setVisibility(View.INVISIBLE);
                    bluetoothAdapter.disable();
                }
            }
        });

    }

    protected void initView() {
        // The permission request is asynchronous; initView carries on looking up views, and the
        // answer comes back later in onRequestPermissionsResult.
        applyPermission();
        bt_equip = (RecyclerView) findViewById(R.id.bt_device);
        findBt = (TextView) findViewById(R.id.find_bt);
        head = (TextView) findViewById(R.id.toolbar_title);
        back = (ImageView) findViewById(R.id.btn_back);
        aSwitch = (SwitchButton) findViewById(R.id.open_Bt);
        bt_Msg = (LinearLayout) findViewById(R.id.Bt_msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // A new search empties the list, shows the dialog, and then scans. Later the dialog is
            // closed by the scan callbacks, by the empty-result branch, by a successful password
            // check, or when every device has been tried.
            case R.id.find_bt:
                if (adapter != null) {
                    bluetoothDevices.clear();
                    adapter.clearAll();
                }
                BaseValue.isFirstConnection = true;
                pd = ProgressDialog.show(this, null, "搜索连接中...");
                adapter.clearAll();
                RxScanBleDevice();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // deactivate also nulls the client, so a later activate would build a new one instead of
        // reusing a destroyed one.
        deactivate();
        // Stops the scan and the delayed connection steps, and drops the BLE link held by
        // RxBleUtils so it does not stay open after this screen is gone.
        if (RxSubscriber != null) {
            RxSubscriber.unsubscribe();
        }
        bleHandler.removeCallbacksAndMessages(null);
        RxBleUtils.disConnectBle();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 授权
     */
    public void applyPermission() {
        // All four permissions go in one request, in this order, so grantResults[0] in the
        // callback belongs to ACCESS_COARSE_LOCATION.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.BLUETOOTH_ADMIN,
                        Manifest.permission.BLUETOOTH},
                REQ_LOCATION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull final int[] grantResults) {
        if (requestCode == REQ_LOCATION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * 绑定车辆接口请求
     *
     * @param request
     */
    private void bindVehicle(BindVehicleRequest request) {
        // latLng holds the most recent successful fix from onLocationChanged; if none has arrived
        // yet, the request goes out without lat and lng being set here.
        if (latLng != null) {
            request.lat = latLng.latitude;
            request.lng = latLng.longitude;
        } else Log.e("FindVehicle", "车辆位置获取失败");

        // The callback gets the status as text and the switch compares exact strings, so, for
        // example, "1" would match no case. "1.0" and "2.0" close the screen, "4.0" to "6.0" only
        // show a toast, and "3.0", "0" or any other value do nothing.
        RentUtils.bindVehicle(request, new RentUtils.BindVehicleCallback() {
            @Override
            public void isBindVehicleSuccess(String isBindSuccess) {
                Log.e("1000000111000", "---cg---" + isBindSuccess);
                switch (isBindSuccess) {
                    case "1.0":
                        CommonToast.createToast().ToastShow(1, "绑定成功!");
                        //来源为0时跳转到车辆管理
                        if(fromAct== 0){
                            Intent intent=new Intent(FindVehicleBtActivity.this, MyCarActivity.class);
                            startActivity(intent);
                        }
                        finish();
                        break;
                    case "2.0":
                        CommonToast.createToast().ToastShow(2, "车辆已经被绑定!");
                        finish();
                        break;
                    case "4.0":
                        CommonToast.createToast().ToastShow(2, "未查询到此车辆!");
                        break;
                    case "5.0":
                        CommonToast.createToast().ToastShow(2, "您已绑定此车辆!");
                        break;
                    case "6.0":
                        CommonToast.createToast().ToastShow(2, "车辆不属于此平台!");
                        break;
                    case "3.0":
                        break;
                    case "0":
                        break;
                }
            }
        });
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Every fix, requested every 5 s, replaces the previous one, so binding uses the latest
        // position. A failed attempt keeps the last fix.
        if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        }

    }

    public void activate() {
        // The null check keeps repeated calls from creating a second client while one is already
        // running.
        if (mapLocationClient == null) {//创建
            mapLocationClient = new AMapLocationClient(this);//初始化定位
            mapLocationClientOption = new AMapLocationClientOption();//初始化定位参数
            //设置定位监听
            mapLocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //定位间隔5秒
            mapLocationClientOption.setInterval(5000);
            // Address lookup is requested, but onLocationChanged reads only latitude and longitude
            // from each fix.
            mapLocationClientOption.setNeedAddress(true);
            //设置定位参数
            mapLocationClient.setLocationOption(mapLocationClientOption);
            mapLocationClient.startLocation();//启动定位

        }


    }

    public void deactivate() {
        if (mapLocationClient != null) {
            mapLocationClient.stopLocation();//停止定位
            mapLocationClient.onDestroy();//销毁定位客户端
        }
        // Runs even when no client existed, leaving the field null in every case so that activate
        // can start again cleanly.
        mapLocationClient = null;
    }

    /**
     * 使用RxJava
     */
    private void RxScanBleDevice() {
        // Each new scan starts at index 0, the strongest device in the new list, which starts
        // empty.
        IndexDevice=0;
        rxResults = new ArrayList<>();
        // Scans in low-latency mode with an empty filter, so every advertising device is reported
        // and the name checks below do all the selection.
        RxSubscriber = GlobalContext.getRxBleClient(this).scanBleDevices(
                new ScanSettings.Builder()
                        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                        .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                        .build(),
                new ScanFilter.Builder()
                        .build())
                .distinct(new Func1<ScanResult, String>() {
                    @Override
                    public String call(ScanResult scanResult) {
                        // distinct keeps the first result seen for each name and drops later ones,
                        // so a device's RSSI is the value from its first sighting in the window.
                        return scanResult.getBleDevice().getName();
                    }
                })
                .filter(new Func1<ScanResult, Boolean>() {
                    @Override
                    public Boolean call(ScanResult scanResult) {
                        // Devices without a name, or whose name does not contain "SITA", are
                        // dropped before sorting.
                        return scanResult.getBleDevice().getName() != null && scanResult.getBleDevice().getName().contains("SITA") ? true : false;
                    }
                })
                //3秒搜索蓝牙
                .take(3, TimeUnit.SECONDS)
                //根据Rssi进行从大到小的排序
                .toSortedList(new Func2<ScanResult, ScanResult, Integer>() {
                    @Override
                    public Integer call(ScanResult scanResult, ScanResult scanResult2) {
                        // Returning the second RSSI minus the first sorts strongest first. For -50
                        // and -70, call(-50, -70) gives -70 - (-50) = -20, which is below zero, so
                        // -50 is placed ahead.
                        return scanResult2.getRssi() - scanResult.getRssi();
                    }
                })
                .subscribe(new Subscriber<List<ScanResult>>() {
                    /**
                     * Provides the Subscriber with a new item to observe.
                     * <p>
                     * The {@code Observable} may call this method 0 or more times.
                     * <p>
                     * The {@code Observable} will not call this method again after it calls either {@link #onCompleted} or
                     * {@link #onError}.
                     *
                     * @param scanResults the item emitted by the Observable
                     */
                    @Override
                    public void onNext(List<ScanResult> scanResults) {
                        // The list is the only item expected, so the scan is ended at once and the
                        // list is left in rxResults for the runnable posted below.
                        RxSubscriber.unsubscribe();
                        Log.e("RxScanBle", scanResults.size() + "---");
                        rxResults = scanResults;
                    }

                    /**
                     * Notifies the Subscriber that the {@code Observable} has finished sending push-based notifications.
                     * <p>
                     * The {@code Observable} will not call this method if it calls {@link #onError}.
                     */
                    @Override
                    public void onCompleted() {
                        Log.e("RxScanBle", "--onCompleted-");
                        pd.dismiss();
                    }

                    /**
                     * Notifies the Subscriber that the {@code Observable} has experienced an error condition.
                     * <p>
                     * If the {@code Observable} calls this method, it will not thereafter call {@link #onNext} or
                     * {@link #onCompleted}.
                     *
                     * @param e the exception encountered by the Observable
                     */
                    @Override
                    public void onError(Throwable e) {
                        Log.e("RxScanBle", "-_onError--");
                        pd.dismiss();
                    }
                });

        // Posted through bleHandler so that onDestroy can cancel it. At 3.5 s it fires just after
        // the 3-second scan window, and if onNext has not stored a list by then, the empty list
        // set at the start leads to the "no devices" branch.
        bleHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rxResults.size() > 0) {
                    Log.e("返回设备回调", rxResults.size() + "");
                    adapter.setScanResults(rxResults);
                    bt_equip.setVisibility(View.VISIBLE);
                    // IndexDevice is 0 here, so the strongest device is tried first.
                    RxBleConnection(rxResults.get(IndexDevice));

                } else {
                    CommonToast.createToast().ToastShow(2, "无设备!");
                    pd.dismiss();
                }
            }
        }, 3500);

    }


    /**
     * RxJava蓝牙连接
     *
     * @param scanresult 扫描到的设备
     */
    private void RxBleConnection(final ScanResult scanresult) {

        //逐个连接扫描到的设备，验证通过后请求绑车接口
        RxBleUtils.ConnectBle(scanresult, true, new BleStateCallBack() {
            @Override
            public void onConnectStateChange(RxBleConnection.RxBleConnectionState data) {
                // Any drop of the link counts as a failure for this device; the link is released
                // before moving on.
                if (data.equals(RxBleConnection.RxBleConnectionState.DISCONNECTED)) {

                    RxBleUtils.disConnectBle();
                    // The next attempt is posted with a 200 ms delay through bleHandler, after
                    // disConnectBle, so onDestroy can still cancel it.
                    bleHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            //断开后开始连接下一个
                            connectNextDevice();
                        }
                    }, 200);
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onPasswordError() {
                //密码错误断开连接
                RxBleUtils.disConnectBle();
                bleHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        //断开后开始连接下一个
                        connectNextDevice();
                    }
                }, 200);

            }

            @Override
            public void onError() {
                RxBleUtils.disConnectBle();
                bleHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        //断开后开始连接下一个
                        connectNextDevice();
                    }
                }, 200);
            }

            @Override
            public void onPassWordSuccess(String controllerPassword) {
                //密码验证通过，不再尝试其余设备
                Log.e("获取密码成功", "发送绑车接口");

                // Setting the index to the list size makes any later call to connectNextDevice,
                // such as one from the disconnect that follows, fall into its else branch, so no
                // other device is tried once one has passed.
                IndexDevice = rxResults.size();

                BindVehicleRequest request = new BindVehicleRequest();
                // The controller reports the password as a hex string, which is converted to text
                // before it is sent for binding.
                request.controllerPassword = BaseUtils.hexStr2Str(controllerPassword);
                request.controllerAddress = scanresult.getBleDevice().getMacAddress();
                request.user_id = PersistUtils.getCurrentUser().getAccountId();
                // The device name, which must contain "SITA" to get this far, is sent as the
                // controller id and its MAC as the address.
                request.controllerId = scanresult.getBleDevice().getName();
                request.type = 1;
                Log.e("controllerAddress", scanresult.getBleDevice().getMacAddress());
                Log.e("user_id", String.valueOf(PersistUtils.getCurrentUser().getAccountId()));
                Log.e("controllerId", scanresult.getBleDevice().getName());
                // bindVehicle returns before the server answers; the dialog is closed and the
                // find-vehicle message is written over the still-open link while the request is in
                // flight.
                bindVehicle(request);
                pd.dismiss();
                //发送找车指令
                RxBleUtils.WriteMsg(RxBleUtils.getSendMSg().getFIND_VEHICLE_Msg());

            }
        });
    }


    /**
     * 当前设备出现异常，开始连接下一个设备
     */
    private void connectNextDevice() {
        // Increments before checking. With 3 results, failures at 0 and 1 lead to trying index 2,
        // and a failure there makes it 3, which falls into the else branch; after a success the
        // index is already the size, so it becomes size + 1 and also lands there.
        IndexDevice = IndexDevice + 1;
        if (rxResults.size() > 0 && IndexDevice < rxResults.size()) {
            Log.e("Ble_Log", "连接" + rxResults.get(IndexDevice).getBleDevice().getName());
            //尝试连接当前位置IndexDevice的设备
            RxBleConnection(rxResults.get(IndexDevice));

        } else {
            pd.dismiss();
            Log.e("Ble_Log", "扫描连接完毕了，都没有榜上");
        }
    }


    /**
     * Adds nothing to Handler. onDestroy cancels the delayed tasks scheduled through it.
     */
    private static class BleHandler extends Handler {

    }
}
