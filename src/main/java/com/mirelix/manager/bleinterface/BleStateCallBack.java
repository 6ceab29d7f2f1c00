/*
 * Callbacks for a BLE session: connection state changes, completion, errors, and the outcome of a
 * password step.
 */
package com.mirelix.manager.bleinterface;

import com.polidea.rxandroidble.RxBleConnection;

public interface BleStateCallBack {
    void onCompleted();

    void onConnectStateChange(RxBleConnection.RxBleConnectionState rxBleConnectionState);

    void onError();

    void onPassWordSuccess(String str);

    void onPasswordError();
}
