/*
 * Shows nearby vehicles reachable over Bluetooth LE and lets the user send the find, open-seat and
 * two further vehicle commands to one of them. On create and on each pull-to-refresh it checks
 * that Bluetooth is on, asking the system to enable it otherwise, scans for 5 seconds, sends the
 * found device names to the server through RentUtils.getBleList and fills the adapter with the
 * returned rows. A row click records the position and command type, connects to the matching
 * scanned device unless it is already the connected one, and writes the command through RxBleUtils
 * either at once or after a short delay. Vehicle state replies arrive as EventBus events, which
 * update the selected row's rideFlag, report a state string to the server and may upload the last
 * known location.
 */
package com.mirelix.manager.ownerrent.BlueTooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps.model.LatLng;
import com.polidea.rxandroidble.RxBleClient;
import com.polidea.rxandroidble.RxBleConnection;
import com.polidea.rxandroidble.scan.ScanFilter;
import com.polidea.rxandroidble.scan.ScanResult;
import com.polidea.rxandroidble.scan.ScanSettings;
import com.mirelix.manager.R;
import com.mirelix.manager.bleinterface.BleStateCallBack;
import com.mirelix.manager.event.UserLocationEvent;
import com.mirelix.manager.event.VehicleStateEvent;
import com.mirelix.manager.rest.model.response.OpenSeatResponse;
import com.mirelix.manager.support.GlobalContext;
import com.mirelix.manager.ui.activity.ActivityBase;
import com.mirelix.manager.ui.view.LoadingProgressDialog;
import com.mirelix.manager.utils.BaseUtils;
import com.mirelix.manager.utils.ButtonUtils;
import com.mirelix.manager.utils.CommonToast;
import com.mirelix.manager.utils.RentUtils;
import com.mirelix.manager.utils.RxBleUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * The click callbacks record the row in selectPosition and a command code in sendType.
 * checkBtstatus, onActivityResult and the vehicle-state handler read these later, which can be
 * after a Bluetooth-enable round trip or a 500 ms reconnect delay.
 */
public class OpenSeatCaskActivity extends ActivityBase implements OpenSeatCaskAdapter.ItemClickListener {
    @Bind(R.id.openseat_list)
    RecyclerView openList;
    @Bind(R.id.no_ble_layout)
    LinearLayout noBleLayout;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    private OpenSeatCaskAdapter adapter;
    private String LOG = "ScanBleList-";
    /**
     * Result of the last scan, sorted by signal strength. connectionBle looks devices up here by
     * name, so its order need not match the server list.
     */
    private List<ScanResult> rxResults;
    private BtStateReceiver btStateReceiver = new BtStateReceiver();
    /**
     * Rows from the server. The adapter is given this same list, so selectPosition indexes both
     * this list and the on-screen rows.
     */
    private List<OpenSeatResponse> blelistResponse;
    /**
     * Shown during the scan and the server lookup. CancelDialog dismisses it and sets it to null.
     */
    private LoadingProgressDialog scanDialog;
    /**
     * Connection progress dialog, created anew for each connect attempt. It is dismissed by the
     * connection callbacks, by any vehicle-state event, by refresh and by onDestroy.
     */
    private LoadingProgressDialog dialog;
    /**
     * Set only by UserLocationEvent and null until the first one arrives.
     */
    private LatLng latLngs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_openseatcask);
        ButterKnife.bind(this);
        initToolbar("电瓶维护");
        rxResults = new ArrayList<>();
        blelistResponse = new ArrayList<>();
        IntentFilter intentFilter = new IntentFilter();
        // This is the same action string as BluetoothAdapter.ACTION_STATE_CHANGED, which
        // BtStateReceiver switches on. The receiver is unregistered in onDestroy.
        intentFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        registerReceiver(btStateReceiver, intentFilter);
        adapter = new OpenSeatCaskAdapter(this, this);
        initRecyclerView();
        // Either starts the first scan, or asks to enable Bluetooth, in which case
        // onActivityResult starts the scan.
        checkBLeState();
        // Subscribes the onEventMainThread methods below, which EventBus calls on the main thread.
        // onDestroy unregisters them.
        EventBus.getDefault().register(this);
    }

    /**
     * Shared gate for startup and refresh. With Bluetooth off it launches the system enable dialog
     * with request code 1 and onActivityResult continues from there; otherwise it scans at once.
     */
    private void checkBLeState() {
        if (GlobalContext.getRxBleClient(this).getState().equals(RxBleClient.State.BLUETOOTH_NOT_ENABLED)) {
            Intent mIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(mIntent, 1);
        } else {
            initData();
        }
    }

    /**
     * Clears both lists and the adapter before scanning, so rows and positions from a previous run
     * are gone while the new scan runs.
     */
    private void initData() {
        rxResults.clear();
        blelistResponse.clear();
        adapter.cleanData();
        scanDialog = new LoadingProgressDialog(this, "蓝牙扫描中...", 1);
        scanDialog.show();
        RxScanBleDevice();
    }

    /**
     * Joins the scanned names with a '|' between each pair, so names A, B and C give "A|B|C" and a
     * single name gives just that name. It then asks the server for the matching rows.
     */
    private void getListFromServer(List<ScanResult> scanResults) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < scanResults.size(); i++) {
            if (i == scanResults.size() - 1) {
                buffer.append(scanResults.get(i).getBleDevice().getName());
            } else {
                buffer.append(scanResults.get(i).getBleDevice().getName());
                buffer.append("|");
            }
        }
        RentUtils.getBleList(buffer.toString(), new RentUtils.GetBleListCallback() {
            @Override
            public void getBleList(List<OpenSeatResponse> blelistResponses) {
                // Every outcome ends the refresh spinner and the scan dialog, since initData or
                // onRefresh started both.
                refreshLayout.setRefreshing(false);
                if (scanDialog != null) {
                    CancelDialog();
                }
                if (blelistResponses != null) {
                    if (blelistResponses.size() > 0) {
                        // blelistResponse now holds the same list that is passed to
                        // adapter.setData.
                        blelistResponse = blelistResponses;
                        noBleLayout.setVisibility(View.GONE);
                        adapter.setData(blelistResponses);
                    } else {
                        adapter.cleanData();
                        noBleLayout.setVisibility(View.VISIBLE);
                        CommonToast.createToast().ToastShow(0, "未获取到车辆列表");
                    }
                } else {
                    adapter.cleanData();
                    noBleLayout.setVisibility(View.VISIBLE);
                    CommonToast.createToast().ToastShow(0, "未获取到车辆列表");
                }
            }
        });
    }

    private void initRecyclerView() {
        openList.setLayoutManager(new LinearLayoutManager(this));
        openList.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh drops the current connection and its progress dialog before rescanning.
                RxBleUtils.disConnectBle();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                refreshLayout.setRefreshing(true);
                // If Bluetooth is off, this opens the enable request instead of scanning.
                checkBLeState();
            }
        });
    }

    /**
     * Any exception from dismiss is ignored. scanDialog is reset to null in every case, so the
     * later "scanDialog != null" checks skip CancelDialog until initData creates a new dialog.
     */
    private void CancelDialog() {
        try {
            if (scanDialog != null && scanDialog.isShowing()) {
                scanDialog.dismiss();
            }
        } catch (IllegalArgumentException E) {
        } catch (Exception E) {

        } finally {
            scanDialog = null;
        }
    }

    /**
     * Index of the clicked row in blelistResponse.
     */
    private int selectPosition = 0;
    /**
     * Controller password of the selected row, hex-converted by BaseUtils.str2HexStr.
     */
    private String blePass = null;
    /**
     * Command code. Codes 0 and 1 reach the handler as message what values; codes 2 and 3 are
     * written directly in sendMsg.
     */
    private int sendType = 0;

    @Override
    public void ClickFindBt(int position) {
        selectPosition = position;
        sendType = 0;
        checkBtstatus();
    }

    @Override
    public void ClickOpenBt(int position) {
        selectPosition = position;
        sendType = 1;
        // ButtonUtils.isFastDoubleClick, keyed on R.id.open_bt with a 1000 ms window, rejects a
        // second open within a second. selectPosition and sendType are already updated even when
        // the click is rejected.
        if (ButtonUtils.isFastDoubleClick(R.id.open_bt, 1000)) {
            CommonToast.createToast().ToastShow(Toast.LENGTH_SHORT, "请勿频繁开启坐桶，1秒后重试");
        } else {
            checkBtstatus();
        }
    }

    @Override
    public void ClickStartBt(int position, int rideFlag) {
        selectPosition = position;
        // The row's rideFlag picks the command: 1 sends type 2 and 3 sends type 3. Any other value
        // only records the position. These are the same rideFlag values the vehicle-state handler
        // writes.
        if (rideFlag == 1) {
            sendType = 2;
            checkBtstatus();
        } else if (rideFlag == 3) {
            sendType = 3;
            checkBtstatus();
        }
    }

    /**
     * There are three paths. Bluetooth off leads to the enable request and onActivityResult. A
     * connection already open to the selected row's controllerId sends at once. Otherwise it
     * connects, first disconnecting from any other vehicle.
     */
    private void checkBtstatus() {
        if (GlobalContext.getRxBleClient(this).getState().equals(RxBleClient.State.BLUETOOTH_NOT_ENABLED)) {
            Intent mIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(mIntent, 1);
        } else {
            if (RxBleUtils.isConnected()) {
                // connectName equal to the row's controllerId means the open connection is to this
                // vehicle, because connectionBle sets connectName to the name it matched against
                // that controllerId.
                if (!TextUtils.isEmpty(connectName) && connectName.equals(blelistResponse.get(selectPosition).controllerId)) {
                    sendMsg(sendType);
                } else {
                    // Connected to a different vehicle: disconnect first, then connect to the selected one
                    RxBleUtils.disConnectBle();
                    // The reconnect runs 500 ms later on the handler. The size check is repeated
                    // because a refresh in between clears the list. onDestroy's
                    // removeCallbacksAndMessages cancels a reconnect that is still pending.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (blelistResponse.size() > 0 && blelistResponse.size() > selectPosition) {
                                connectionBle(blelistResponse.get(selectPosition).controllerId, sendType);
                            }
                        }
                    }, 500);
                }
            } else {
                // Skips a position beyond the current list, for example after a refresh has
                // emptied it.
                if (blelistResponse.size() > 0 && blelistResponse.size() > selectPosition) {
                    connectionBle(blelistResponse.get(selectPosition).controllerId, sendType);
                }
            }
        }
    }

    /**
     * Finds the first scan result whose device name equals the given controllerId and connects to
     * it. If none matches, nothing happens and no dialog is shown.
     */
    private void connectionBle(String name, int controlID) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        for (ScanResult result : rxResults) {
            if (name.equals(result.getBleDevice().getName())) {
                dialog = new LoadingProgressDialog(this, "蓝牙连接中...", 1);
                dialog.show();
                // connectName is set before the connection completes, so checkBtstatus and
                // onActivityResult treat this device as the current target from here on.
                connectName = name;
                // The password comes from the row at selectPosition, not from a lookup by name. It
                // is stored on the shared send-message object before the connection starts.
                blePass = BaseUtils.str2HexStr(blelistResponse.get(selectPosition).controllerPassword);
                RxBleUtils.getSendMSg().setPass(blePass);
                Log.e("Open", "连接设备：" + name);
                RxBleUtils.ConnectBle(result, false, new BleStateCallBack() {
                    @Override
                    public void onConnectStateChange(RxBleConnection.RxBleConnectionState data) {
                        // Only a DISCONNECTED state is acted on. Like onError, it disconnects,
                        // shows a toast and closes the progress dialog.
                        if (data.equals(RxBleConnection.RxBleConnectionState.DISCONNECTED)) {
                            RxBleUtils.disConnectBle();
                            CommonToast.createToast().ToastShow(1, "蓝牙连接失败");
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onError() {
                        dialog.dismiss();
                        RxBleUtils.disConnectBle();
                        CommonToast.createToast().ToastShow(0, "蓝牙连接异常");
                    }

                    @Override
                    public void onPassWordSuccess(String pass) {

                    }

                    @Override
                    public void onPasswordError() {

                    }

                    @Override
                    public void onCompleted() {
                        dialog.dismiss();
                    }
                });
                // Only the first matching result is used.
                break;
            }
        }
    }

    /**
     * Types 0 and 1 go through delaySendMsg and reach the handler 100 ms later as message what 0
     * or 1. Types 2 and 3 are written immediately, and any other value does nothing.
     */
    private void sendMsg(int type) {
        if (type == 0) {
            delaySendMsg(100, 0);
        } else if (type == 1) {
            delaySendMsg(100, 1);
        } else if (type == 2) {
            RxBleUtils.WriteMsg(RxBleUtils.getSendMSg().getWITHDRAW_VEHICLE_Msg());
        } else if (type == 3) {
            RxBleUtils.WriteMsg(RxBleUtils.getSendMSg().getEND_VEHICLE_Msg());
        }
    }

    /**
     * Created without a Looper argument, so it runs on the thread that constructs the activity,
     * which is the main thread. A what of 0 writes the find message, 1 the open-seat message and 6
     * shows a failure toast; other values are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Log.e("OpenSeat", "写入寻车");
                    RxBleUtils.WriteMsg(RxBleUtils.getSendMSg().getFIND_VEHICLE_Msg());
                    break;
                case 1:
                    Log.e("OpenSeat", "写入开启座桶盖");
                    RxBleUtils.WriteMsg(RxBleUtils.getSendMSg().getOPEN_SEAT_Msg());
                    break;
                case 6:
                    CommonToast.createToast().ToastShow(0, "蓝牙连接失败");
                    break;
            }
        }
    };

    /**
     * Posts a runnable that, time ms later, sends an empty message whose what equals type. For
     * example, delaySendMsg(100, 1) writes the open-seat message after 100 ms.
     */
    private void delaySendMsg(int time, int type) {
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(type);
                }
            }, time);
        }
    }

    /**
     * Only ACTION_STATE_CHANGED is handled. A missing EXTRA_STATE yields BluetoothAdapter.ERROR,
     * which matches no case in checkOrder, so nothing happens.
     */
    class BtStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                    checkOrder(state);
                    break;
            }
        }
    }

    /**
     * Static, so it is shared by every instance and outlives the activity. It holds the last state
     * string received.
     */
    private static String nowVehicleState;

    /**
     * Only STATE_OFF changes anything. It empties the list and stops the spinner. It also forgets
     * connectName, so the next successful enable rescans instead of reconnecting. The other states
     * are only logged.
     */
    private void checkOrder(int state) {
        switch (state) {
            case BluetoothAdapter.STATE_OFF:
                adapter.cleanData();
                connectName = null;
                noBleLayout.setVisibility(View.VISIBLE);
                refreshLayout.setRefreshing(false);
                CommonToast.createToast().ToastShow(2, "请开启蓝牙，连接设备!");
                break;
            case BluetoothAdapter.STATE_TURNING_OFF:

                Log.d("aaa", "STATE_TURNING_OFF 手机蓝牙正在关闭");
                break;
            case BluetoothAdapter.STATE_ON:

                Log.d("aaa", "STATE_ON 手机蓝牙开启");
                break;
            case BluetoothAdapter.STATE_TURNING_ON:

                Log.d("aaa", "STATE_TURNING_ON 手机蓝牙正在开启");
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from both checkBLeState and checkBtstatus, so this one branch
        // resumes either a scan or a connection.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // When a connection is already open, an OK result does nothing.
                    if (!RxBleUtils.isConnected()) {
                        // Without a remembered device it starts a fresh scan. With one, it
                        // reconnects to connectName using the selected row's password.
                        if (TextUtils.isEmpty(connectName)) {
                            initData();
                        } else {
                            Log.e("1000000111000", "蓝牙打开了");
                            connectionBle(connectName, sendType);
                        }
                    }
                } else {
                    // A refusal gets the same reset as the STATE_OFF broadcast.
                    adapter.cleanData();
                    connectName = null;
                    noBleLayout.setVisibility(View.VISIBLE);
                    refreshLayout.setRefreshing(false);
                    CommonToast.createToast().ToastShow(2, "请开启蓝牙，连接设备!");


                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the setup: the EventBus and receiver registrations from onCreate, both dialogs
        // and the scan subscription. It then removes every pending handler post, including delayed
        // command writes and reconnects, and finally disconnects.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(btStateReceiver);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        CancelDialog();
        if (RxSubscriber != null) {
            RxSubscriber.unsubscribe();
        }
        handler.removeCallbacksAndMessages(null);
        RxBleUtils.disConnectBle();
    }

    /**
     * Subscription of the current scan. It is unsubscribed when the sorted list arrives and in
     * onDestroy.
     */
    private Subscription RxSubscriber;
    private String connectName = null;

    /**
     * Each call replaces RxSubscriber, and the results reach the main thread as a single list.
     */
    private void RxScanBleDevice() {
        // Scan for 5 seconds, keep only "SITA" devices and sort them by signal strength
        RxSubscriber = GlobalContext.getRxBleClient(this).scanBleDevices(new ScanSettings.Builder()
                        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                        .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                        .build(),
                new ScanFilter.Builder()
                        .build())
                .distinct(new Func1<ScanResult, String>() {
                    @Override
                    public String call(ScanResult scanResult) {
                        // Keeps only the first result per device name, so repeated advertisements
                        // from one device during the window appear once.
                        return scanResult.getBleDevice().getName();
                    }
                })
                .filter(new Func1<ScanResult, Boolean>() {
                    @Override
                    public Boolean call(ScanResult scanResult) {
                        // Null names are dropped before the substring test.
                        return scanResult.getBleDevice().getName() != null && scanResult.getBleDevice().getName().contains("SITA") ? true : false;
                    }
                })
                .take(5, TimeUnit.SECONDS)
                .toSortedList(new Func2<ScanResult, ScanResult, Integer>() {
                    @Override
                    public Integer call(ScanResult scanResult, ScanResult scanResult2) {
                        // Second RSSI minus first puts the strongest first. For -40 and -70 it
                        // returns -70 - (-40) = -30, so -40 sorts ahead.
                        return scanResult2.getRssi() - scanResult.getRssi();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ScanResult>>() {
                    @Override
                    public void onCompleted() {
                        Log.e("RxScanBle", "--onCompleted-");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("RxScanBle", "-_onError--");
                        // A scan error gets the same empty-list handling as zero results.
                        adapter.cleanData();
                        noBleLayout.setVisibility(View.VISIBLE);
                        CommonToast.createToast().ToastShow(0, "未获取到车辆列表");
                        if (scanDialog != null) {
                            CancelDialog();
                        }
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(List<ScanResult> scanResults) {
                        // toSortedList emits once, after the 5-second take window closes, so
                        // onNext runs a single time. Unsubscribing here ends the scan
                        // subscription.
                        RxSubscriber.unsubscribe();
                        Log.e("RxScanBle", scanResults.size() + "---");
                        // Stored even when empty, in which case a later connectionBle finds
                        // nothing to match.
                        rxResults = scanResults;
                        if (scanResults.size() > 0) {
                            getListFromServer(scanResults);
                        } else {
                            adapter.cleanData();
                            noBleLayout.setVisibility(View.VISIBLE);
                            CommonToast.createToast().ToastShow(0, "未获取到车辆列表");
                            if (scanDialog != null) {
                                CancelDialog();
                            }
                            refreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * Keeps only the newest location, which upLoadLocation reads.
     */
    public void onEventMainThread(UserLocationEvent event) {
        latLngs = event.userLocation;
    }

    public void onEventMainThread(VehicleStateEvent event) {
        // Any state reply first closes the connection progress dialog.
        dialog.dismiss();
        Log.e("1000000111000", "车辆的状态----：" + event.getNowState());
        nowVehicleState = event.getNowState();

        // Every case acts on the row at selectPosition. Each one reports either the received state
        // or a different fixed string for that row's controllerId. Cases that change rideFlag set
        // it to 1 or 3 and redraw only that row with notifyItemChanged, passing the row as
        // payload. Location is uploaded in three of the cases that set rideFlag to 1, but not in
        // the 18180A0200 case.
        switch (event.getNowState()) {
            case "18180A0401":
                RentUtils.sendVehicleState(nowVehicleState, blelistResponse.get(selectPosition).controllerId);
                CommonToast.createToast().ToastShow(1, "蓝牙连接成功");
                blelistResponse.get(selectPosition).rideFlag = 1;
                adapter.notifyItemChanged(selectPosition, blelistResponse.get(selectPosition));
                upLoadLocation(blelistResponse.get(selectPosition));
                break;
            case "18180A0402":
                CommonToast.createToast().ToastShow(1, "蓝牙连接成功");
                RentUtils.sendVehicleState(nowVehicleState, blelistResponse.get(selectPosition).controllerId);
                blelistResponse.get(selectPosition).rideFlag = 1;
                adapter.notifyItemChanged(selectPosition, blelistResponse.get(selectPosition));
                upLoadLocation(blelistResponse.get(selectPosition));
                break;
            case "18180A0403":
                CommonToast.createToast().ToastShow(1, "蓝牙连接成功");
                RentUtils.sendVehicleState(nowVehicleState, blelistResponse.get(selectPosition).controllerId);
                blelistResponse.get(selectPosition).rideFlag = 3;
                adapter.notifyItemChanged(selectPosition, blelistResponse.get(selectPosition));
                break;
            case "18180A0101":
                // Reports a different string from the one received and sets rideFlag to 3.
                RentUtils.sendVehicleState("18180A0403", blelistResponse.get(selectPosition).controllerId);
                blelistResponse.get(selectPosition).rideFlag = 3;
                adapter.notifyItemChanged(selectPosition, blelistResponse.get(selectPosition));
                break;
            case "18180A0201":
                RentUtils.sendVehicleState("18180A0401", blelistResponse.get(selectPosition).controllerId);
                blelistResponse.get(selectPosition).rideFlag = 1;
                adapter.notifyItemChanged(selectPosition, blelistResponse.get(selectPosition));
                upLoadLocation(blelistResponse.get(selectPosition));
                break;
            case "18180A0301":
                Log.e("1000000111000", "寻车成功");
                break;
            case "18180A0100":
                // Reports a fixed string but leaves rideFlag and the row unchanged.
                RentUtils.sendVehicleState("18180A0402", blelistResponse.get(selectPosition).controllerId);
                break;
            case "18180A0200":
                Log.e("CarMsg", "撤防");
                RentUtils.sendVehicleState("18180A0402", blelistResponse.get(selectPosition).controllerId);
                blelistResponse.get(selectPosition).rideFlag = 1;
                adapter.notifyItemChanged(selectPosition, blelistResponse.get(selectPosition));
                break;
            case "18180A0400":
                CommonToast.createToast().ToastShow(1, "蓝牙连接成功");
                Log.e("CarMsg", "撤防状态");
                RentUtils.sendVehicleState(nowVehicleState, blelistResponse.get(selectPosition).controllerId);
                // After the state is reported, the FORTIFY command is written back immediately.
                RxBleUtils.WriteMsg(RxBleUtils.getSendMSg().getFORTIFY_VEHICLE_Msg());
                break;
            // This state, any unlisted state and 18180A0301 (apart from its log line) change
            // nothing.
            case "18180A0300":
            default:
                break;
        }
    }

    /**
     * Sends the row's controllerId with the latitude and longitude from latLngs, and does nothing
     * before the first UserLocationEvent.
     */
    private void upLoadLocation(OpenSeatResponse response) {
        if (latLngs != null) {
            RentUtils.updateCarLocation("", response.controllerId, 1, latLngs.latitude, latLngs.longitude, null);
        }
    }
}
