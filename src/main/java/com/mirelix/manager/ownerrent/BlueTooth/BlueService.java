/*
 * Runs a bound Android service that manages one BLE link to a vehicle controller. Callers use
 * BtBinder to connect to a single device or to walk a candidate list; the GATT callback finds a
 * fixed service and characteristic, enables notifications and, through MyHandler, writes hex
 * commands after short delays. Replies go to getVehicleStatus, which updates the shared BaseValue
 * flags, stores the controller password, posts EventBus events and sends broadcasts. A six-second
 * CountDownTimer bounds each attempt; on expiry it closes the GATT and either tries the next
 * candidate or broadcasts a timeout. The binder, callback, timer and handler all share
 * bluetoothGatt, communicationChar and deviceIndex.
 */
package com.mirelix.manager.ownerrent.BlueTooth;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Binder;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;

import com.mirelix.manager.event.VehicleStateEvent;
import com.mirelix.manager.ownerrent.event.ChangeVehicleStateEvent;
import com.mirelix.manager.rest.model.request.BindVehicleRequest;
import com.mirelix.manager.utils.BaseUtils;
import com.mirelix.manager.utils.PersistUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BlueService extends Service {

    private BluetoothDevice bluetoothDevice;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothGatt bluetoothGatt;
    private BluetoothGattCharacteristic communicationChar;
    /**
     * Position in bluetoothDevices of the candidate being tried; getDeviceList resets it to 0, and
     * a timeout or a rejected password reply advances it.
     */
    private int deviceIndex = 0;
    private List<BluetoothDevice> bluetoothDevices = new ArrayList<>();
    private String pass;
    private VehicleStateEvent stateEvent;
    private BtBinder btBinder;
    /**
     * Built without a Looper, so it runs on the thread that created the service; delayed connects
     * and command writes are queued here, which is why onDestroy clears it.
     */
    private MyHandler myHandler = new MyHandler();

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("1000000111000","Service创建");
        stateEvent = new VehicleStateEvent();
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if(btBinder == null){
            Log.e("1000000111000","Binder创建了");
            btBinder = new BtBinder();
        }

        // Registration lets onEventMainThread receive ChangeVehicleStateEvent; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
    }

    public static void DisConnected() { }

    /**
     * Bounds one connection attempt to 6000 ms with ticks every 1000 ms; BtBinder.connection
     * restarts it and getVehicleStatus cancels it when any reply arrives.
     */
    private CountDownTimer timer = new CountDownTimer(6000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            Log.e("1000000111000", "超时时间" + millisUntilFinished / 1000);
        }

        @Override
        public void onFinish() {
            timer.cancel();
            btBinder.disConnected();
            // Teardown is repeated here because disConnected acts only once a link is marked
            // connected and the characteristic is found.
            if(bluetoothGatt != null){
                if(communicationChar != null) bluetoothGatt.setCharacteristicNotification(communicationChar,false);
                bluetoothGatt.close();
                communicationChar = null;
                bluetoothGatt = null;
            }
            // During first connection a timeout moves to the next candidate: if index 0 fails,
            // setData(1) tries the second device. Otherwise the app is told that the known device
            // took too long.
            if (BaseValue.isFirstConnection) {
                setData(++deviceIndex);
            } else {
                Intent intent = new Intent("com.mirelix.manager.ConnectionLongTime");
                sendBroadcast(intent);
            }
        }
    };

    private void sendBroadcastIntent() {
        Log.e("1000000111000","-------------------------");
        Intent intent = new Intent("com.mirelix.manager.STARTVEHICLE");
        sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("1000000111000","服务失败了");
        // The timer is cancelled and queued handler work dropped first, so no retry, connect or
        // write runs against a service being torn down.
        timer.cancel();
        myHandler.removeCallbacksAndMessages(null);
        if(bluetoothGatt != null){
            if(communicationChar != null) bluetoothGatt.setCharacteristicNotification(communicationChar,false);
            bluetoothGatt.close();
            communicationChar = null;
            bluetoothGatt = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns the binder created in onCreate.
        return btBinder != null ? btBinder : null;
    }

    /**
     * Control surface for clients; each method works on the enclosing service's GATT,
     * characteristic and device list.
     */
    public class BtBinder extends Binder {

        public String deviceName;

        /**
         * Closes any prior GATT, then after 300 ms restarts the timeout and connects. A device
         * with a null name gets no connection, but the timer still runs, so the timeout moves on
         * to the next candidate.
         */
        public void connection(final BluetoothDevice device) {
            if(bluetoothGatt != null){
                bluetoothGatt.close();
            }
            myHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    timer.cancel();
                    timer.start();
                    if (device.getName() != null) {
                        deviceName = device.getName();
                        Log.e("1000000111000", deviceName + "正在连接中");
                        bluetoothDevice = device;
                        if(bluetoothGatt != null) bluetoothGatt.close();
                        // The returned gatt is kept, so a timeout or the next attempt closes it.
                        bluetoothGatt = device.connectGatt(BlueService.this, false, mGattCallback);
                    }
                }
            },300);
        }
        /**
         * Reconnects the kept GATT if there is one, else opens a new one for the address. Returns
         * true when an attempt was started and false for a null address. This path does not start
         * the timeout timer, and getRemoteDevice throws IllegalArgumentException for a malformed
         * address.
         */
        public boolean connect(final String address) {
            boolean connectStarted = false;
            if (address != null) {
                // 尝试根据已经连接过的设备连接
                if (bluetoothGatt != null) {
                    // 如果连接成功，直接返回true
                    connectStarted = bluetoothGatt.connect();
                } else {
                    // 尝试为连接创建一个新的设备
                    final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
                    if (device != null) {
                        // 连接远程的gatt
                        bluetoothGatt = device.connectGatt(BlueService.this, false, mGattCallback);
                        connectStarted = true;
                    }
                }
            }
            return connectStarted;
        }

        /**
         * The hex string is turned into bytes and written to the notify characteristic; before
         * services are discovered the call does nothing.
         */
        public void CommunicationWrite(String Msg) {
            // 判断 char 是否为null,避免在连接未成功时崩溃
            if (communicationChar != null) {
                Log.e("1000000111000", "=======发送指令=========");
                communicationChar.setValue(BaseUtils.hexStringToBytes(Msg));
                bluetoothGatt.writeCharacteristic(communicationChar);
            }
        }
        public void disConnected() {
            // Acts only when the link is marked connected and both GATT and characteristic exist;
            // otherwise it does nothing and leaves any open GATT for the caller to close.
            if (BaseValue.BtIsConnection && bluetoothGatt != null && communicationChar != null) {
                bluetoothGatt.disconnect();
                BaseValue.BtIsConnection = false;
                Log.e("1000000111000", "断开连接");
                bluetoothGatt.close();
                bluetoothGatt.setCharacteristicNotification(communicationChar, false);
                communicationChar = null;
                bluetoothGatt = null;
            }
        }

        /**
         * Replaces the candidate list by reference and restarts from its first entry.
         */
        public void getDeviceList(List<BluetoothDevice> devices) {
            bluetoothDevices = devices;
            deviceIndex = 0;
        }

    }


    // BluetoothGattCallback 回调
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            Log.e("1000000111000","+++++++++++++++++++++++ 连接状态是什么啊" + status + "-00-" + newState);
            // Any non-success status is handled as an immediate timeout, running onFinish's
            // teardown and its retry or broadcast.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                switch (newState) {
                    case BluetoothProfile.STATE_CONNECTED: //连接成功
                        // Service discovery runs 200 ms after the link comes up, posted through
                        // the handler.
                        myHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                gatt.discoverServices();
                            }
                        },200); //获取服务
                        break;
                    case BluetoothProfile.STATE_DISCONNECTED:
                        // On a clean drop the shared flag is cleared and a broadcast tells
                        // listeners the link is gone.
                        BaseValue.BtIsConnection = false;
                        Intent intentfail = new Intent("com.mirelix.manager.disConnection");
                        sendBroadcast(intentfail);
                        Log.e("1000000111000","断开连接-----------------2220-------------------");
                        break;
                    default:
                        break;
                }
            } else {
                timer.onFinish();
            }
        }

        //搜索蓝牙服务
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.e("1000000111000","Service成功");
                // Looks up the fixed service and characteristic by UUID. If either is missing
                // nothing else happens, and the running timer eventually expires.
                BluetoothGattService service = gatt.getService(UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"));
                communicationChar = service == null ? null : service.getCharacteristic(UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"));
                if (communicationChar != null) {
                    Log.e("1000000",communicationChar.getUuid().toString());
                    // The callback's gatt replaces the stored reference, so later writes and
                    // teardown use this connection.
                    if(bluetoothGatt != null) bluetoothGatt = null;
                    if(bluetoothGatt == null){
                        bluetoothGatt = gatt;
                    }
                    bluetoothGatt.setCharacteristicNotification(communicationChar, true);
                    // After 500 ms, message 3 sends the password query on first connection and the
                    // status query otherwise.
                    delaySendBleMsg(3,500);
                }
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            Log.e("1000000111000","------写入是否成功" + BaseUtils.bytesToHexString(characteristic.getValue())+"---------"+status);
        }

        //连接回复
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            Log.e("1000000111000","@@@@@@@@@蓝牙回复了@@@@@@@@@@@@@@@@@" + BaseUtils.bytesToHexString(characteristic.getValue()));
            getVehicleStatus(characteristic);
        }
    };

    /**
     * Parses one notification, and any reply cancels the timeout. passOrder is hex chars 0 to 7
     * and pass is hex chars 8 to 15 of communicationChar's current value; backMsg is the first 10
     * hex chars (5 bytes) of the reply. For example, a value whose hex starts 18180A0D12345678
     * gives passOrder 18180A0D and pass 12345678.
     */
    private void getVehicleStatus(BluetoothGattCharacteristic characteristic) {
        timer.cancel();
        pass = BaseUtils.bytesToHexString(communicationChar.getValue()).substring(8, 16);
        String backMsg = BaseUtils.bytesToHexString(characteristic.getValue()).substring(0, 10);
        stateEvent.setNowState(backMsg);
        Log.e("1000000111000","车辆返回==========   " + backMsg);
        // Marked connected before the password check, which may reset the flag.
        BaseValue.BtIsConnection = true;

        String passOrder = BaseUtils.bytesToHexString(communicationChar.getValue()).substring(0,8);
        if(passOrder.equals("18180A0D")){
            // This password value rejects the device: the link is dropped and the next candidate
            // tried, and no state event is posted.
            if (pass.equals("41414141")) {
                BaseValue.BtIsConnection = false;
                btBinder.disConnected();
                setData(++deviceIndex);
                return;
            } else {
                BaseValue.BtIsConnection = true;
                Log.e("1000000111000","存入SP");
                // Any other password accepts the device: it is saved, the UI is notified, and a
                // bind request is posted with the converted password, address, current user id and
                // device name.
                saveBtDevice();
                Intent intent = new Intent("com.mirelix.manager.isSuccessConnect");
                sendBroadcast(intent);
                BindVehicleRequest request = new BindVehicleRequest();
                request.controllerPassword = BaseUtils.hexStr2Str(pass);
                request.controllerAddress = bluetoothDevice.getAddress();
                request.user_id = PersistUtils.getCurrentUser().getAccountId();
                request.controllerId = bluetoothDevice.getName();
                request.type = 1;
                EventBus.getDefault().post(request);
            }
        }
        // Two replies trigger a follow-up write 500 ms later: 18180A0100 queues message 1 and
        // 18180A0200 queues message 2.
        switch (backMsg) {
            case "18180A0100":
                delaySendBleMsg(1,500);
                break;
            case "18180A0101":
                Log.e("1000000111000","车辆启动了================");
                break;
            case "18180A0200":
                delaySendBleMsg(2,500);
                break;
            default:
                break;
        }
        // The state event is posted for every reply except backMsg 18180D0438 and password
        // replies.
        if(!backMsg.equals("18180D0438") && !passOrder.equals("18180A0D")){
            EventBus.getDefault().post(stateEvent);
        }


    }

    /**
     * Posts a runnable that sends message type after time ms, so handleMessage runs on the
     * handler's thread.
     */
    private void delaySendBleMsg(final int type, int time){
       if(myHandler != null){
           myHandler.postDelayed(new Runnable() {
               @Override
               public void run() {
                   myHandler.sendEmptyMessage(type);
               }
           },time);
       }
    }

    /**
     * Connects to the candidate at the given index. Once the index reaches the list size, which
     * happens at once for an empty list, it broadcasts that no device is left.
     */
    private void setData(int deviceIndex) {
        if (deviceIndex >= bluetoothDevices.size()) {
            Log.e("1000000111000","++--------+--------连接失败");
            // 没有可连接的设备了.发送广播,提示用户没有设备
            Intent intent = new Intent("com.mirelix.manager.NoDevice");
            sendBroadcast(intent);
            return;
        }
        btBinder.connection(bluetoothDevices.get(deviceIndex));
        Log.e("1000000111000","----------------开始扫描连接下一个");
    }
    /*
     * 保存密码和设备名
     */
    private void saveBtDevice(){
        // The static copies feed the commands that MyHandler builds; the SpUtils keys persist
        // them.
        BaseValue.nowPass = pass;
        BaseValue.nowDevice = bluetoothDevice.getName();
        SpUtils.putString("BtDevicePass",pass);
        SpUtils.putString("DeviceID",bluetoothDevice.getName());
    }
    /*
     * 解绑
     */
    public void onEventMainThread(ChangeVehicleStateEvent e) {
        Log.e("1000000111000","解绑断开======================================");
        btBinder.disConnected();
    }

    /**
     * Maps message codes to writes. Codes 1 and 2 and the status query embed BaseValue.nowPass
     * between a fixed prefix and suffix, so they depend on nowPass having been set.
     */
    class MyHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    Log.e("1000000111000","发送撤防指令");
                    btBinder.CommunicationWrite("18180D02" + BaseValue.nowPass + "0100000D0A");
                    break;
                case 2:
                    Log.e("1000000111000----","---车辆启动了--需要开启车辆---");
                    btBinder.CommunicationWrite("18180D01" + BaseValue.nowPass + "0100000D0A");
                    break;
                case 3:
                    if(BaseValue.isFirstConnection){
                        Log.e("1000000111000","发送寻密码的指令");
                        btBinder.CommunicationWrite("18180D0D010000000000000D0A");
                    }else{
                        Log.e("1000000111000","发送寻状态的指令");
                        btBinder.CommunicationWrite("18180D04" + BaseValue.nowPass + "0100000D0A");
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
