/*
 * Finds a vehicle controller by its advertised name, keeps one connection in static fields, and
 * turns its replies into password results, VehicleStateEvent posts and follow-up commands. Calls
 * go in order: ScanBLe, then ConnectBle with the ScanResult it found, then WriteMsg for commands,
 * and disConnectBle to end. All of them share connection, nowBleState and the two subscriptions,
 * so disConnectBle must come before another ConnectBle, which overwrites the held subscriptions
 * without ending them. The command strings come from one BleMsgUtils, which also takes the
 * password read from the controller.
 */
package com.mirelix.manager.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mirelix.manager.bleinterface.BleStateCallBack;
import com.mirelix.manager.bleinterface.RxScanResultCallBack;
import com.mirelix.manager.event.VehicleStateEvent;
import com.mirelix.manager.support.GlobalContext;
import com.polidea.rxandroidble.RxBleConnection;
import com.polidea.rxandroidble.scan.ScanResult;
import com.polidea.rxandroidble.scan.ScanSettings;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The one RxAndroidBle link to a vehicle's controller. Replies arrive as notifications on FFE1 and
 * are posted as VehicleStateEvent, like BlueService does; callbacks run on the main thread. As in
 * BlueService, a disarmed vehicle (18180A0200) is started and a stopped one (18180A0100) armed
 * 500 ms later.
 */
public class RxBleUtils {

    /**
     * Serves both directions: notifications are set up on it and commands are written to it.
     */
    private static final UUID CHARACTERISTIC = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    /**
     * Set by the state subscription and by disConnectBle; isConnected compares against it.
     */
    public static RxBleConnection.RxBleConnectionState nowBleState = RxBleConnection.RxBleConnectionState.DISCONNECTED;
    /**
     * Built with null; a password reply stores its password here through setPass.
     */
    private static final BleMsgUtils sendMSg = new BleMsgUtils(null);
    /**
     * Set once the link is up and cleared by disConnectBle; WriteMsg drops messages while it is
     * null.
     */
    private static RxBleConnection connection;
    private static Subscription stateSubscription, connectSubscription;

    public static BleMsgUtils getSendMSg() {
        return sendMSg;
    }

    public static boolean isConnected() {
        return nowBleState.equals(RxBleConnection.RxBleConnectionState.CONNECTED);
    }

    /**
     * Reports the first device named deviceName, or RxScanZero when none is seen within time ms.
     */
    public static void ScanBLe(final String deviceName, long time, final RxScanResultCallBack callBack) {
        // Each call starts a new scan, and first() ends it at the first match; a timeout or any
        // other scan error reaches the callback as RxScanZero.
        GlobalContext.getRxBleClient(GlobalContext.getGlobalContext())
                .scanBleDevices(new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build())
                .filter(new Func1<ScanResult, Boolean>() {
                    @Override
                    public Boolean call(ScanResult scanResult) {
                        // Devices that advertise no name are skipped instead of compared.
                        return scanResult.getBleDevice().getName() != null && scanResult.getBleDevice().getName().equals(deviceName);
                    }
                })
                .first()
                .timeout(time, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ScanResult>() {
                    @Override
                    public void call(ScanResult scanResult) {
                        callBack.RxScanResult(scanResult);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.RxScanZero();
                    }
                });
    }

    /**
     * Connects and turns on the notifications, then asks for the password (isFindPass, when
     * binding) or for the vehicle's state.
     */
    public static void ConnectBle(ScanResult scanResult, final boolean isFindPass, final BleStateCallBack callBack) {
        // Each state, DISCONNECTED on loss included, is stored in nowBleState before the callback
        // sees it.
        stateSubscription = scanResult.getBleDevice().observeConnectionStateChanges()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RxBleConnection.RxBleConnectionState>() {
                    @Override
                    public void call(RxBleConnection.RxBleConnectionState state) {
                        nowBleState = state;
                        callBack.onConnectStateChange(state);
                    }
                });
        // false asks for a direct connection instead of autoConnect; RxAndroidBle keeps the link
        // open only while connectSubscription stays subscribed.
        connectSubscription = scanResult.getBleDevice().establishConnection(false)
                .flatMap(new Func1<RxBleConnection, Observable<Observable<byte[]>>>() {
                    @Override
                    public Observable<Observable<byte[]>> call(RxBleConnection rxBleConnection) {
                        // Stored on RxAndroidBle's thread before notifications are set up, so that
                        // WriteMsg can use it.
                        connection = rxBleConnection;
                        // Emits one inner Observable once notifications are on; its byte arrays
                        // are the controller's replies.
                        return rxBleConnection.setupNotification(CHARACTERISTIC);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Observable<byte[]>, Observable<byte[]>>() {
                    @Override
                    public Observable<byte[]> call(Observable<byte[]> notification) {
                        // Runs once notifications are on, so the first command goes out only when
                        // its reply can be received.
                        callBack.onCompleted();
                        WriteMsg(isFindPass ? sendMSg.getFIND_PASS() : sendMSg.getBLE_STATE_Msg());
                        return notification.observeOn(AndroidSchedulers.mainThread());
                    }
                })
                .subscribe(new Action1<byte[]>() {
                    @Override
                    public void call(byte[] bytes) {
                        String msg = BaseUtils.bytesToHexString(bytes);
                        Log.e("RxBleUtils", "车辆返回 " + msg);
                        if (msg.startsWith("18180A0D")) {
                            // Characters 8 to 16 are the four bytes after the four-byte header;
                            // for 18180A0D31323334 the password is 31323334.
                            String pass = msg.substring(8, 16);
                            // This value is reported as a wrong password and is not stored.
                            if (pass.equals("41414141")) {
                                callBack.onPasswordError();
                            } else {
                                sendMSg.setPass(pass);
                                callBack.onPassWordSuccess(pass);
                            }
                        } else {
                            VehicleStateEvent event = new VehicleStateEvent();
                            // Only the first 10 hex characters, five bytes, go into the event:
                            // 18180A0200FF gives 18180A0200.
                            event.setNowState(msg.substring(0, 10));
                            EventBus.getDefault().post(event);
                            // The event is posted before the follow-up write, so subscribers see
                            // the state that caused it.
                            if (msg.startsWith("18180A0200")) {
                                writeLater(sendMSg.getSTART_VEHICLE_Msg());
                            } else if (msg.startsWith("18180A0100")) {
                                writeLater(sendMSg.getFORTIFY_VEHICLE_Msg());
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("RxBleUtils", "连接异常", throwable);
                        // An error ends connectSubscription, so no more replies arrive until
                        // ConnectBle runs again.
                        callBack.onError();
                    }
                });
    }

    /**
     * msg is a hex string; it is dropped when no link is open.
     */
    public static void WriteMsg(String msg) {
        // The write's result bytes are ignored and a failure is only logged.
        if (connection != null) {
            connection.writeCharacteristic(CHARACTERISTIC, BaseUtils.hexStringToBytes(msg))
                    .subscribe(new Action1<byte[]>() {
                        @Override
                        public void call(byte[] bytes) {
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.e("RxBleUtils", "写入失败", throwable);
                        }
                    });
        }
    }

    private static void writeLater(final String msg) {
        // Runs on the main looper and reads connection only when the 500 ms have passed, so after
        // disConnectBle the delayed write is dropped.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                WriteMsg(msg);
            }
        }, 500);
    }

    /**
     * Drops the link without reporting it to the connect callback.
     */
    public static void disConnectBle() {
        // Both subscriptions are null if ConnectBle never ran, and then only the fields are reset.
        if (stateSubscription != null) {
            stateSubscription.unsubscribe();
        }
        if (connectSubscription != null) {
            // Unsubscribing makes RxAndroidBle close the link.
            connectSubscription.unsubscribe();
        }
        connection = null;
        // Set here because the ended state subscription can no longer report it.
        nowBleState = RxBleConnection.RxBleConnectionState.DISCONNECTED;
    }
}
