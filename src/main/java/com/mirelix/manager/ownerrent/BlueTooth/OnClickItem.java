/*
 * Callback that passes one BluetoothDevice to whoever implements onBtClick.
 */
package com.mirelix.manager.ownerrent.BlueTooth;

import android.bluetooth.BluetoothDevice;

public interface OnClickItem {
    void onBtClick(BluetoothDevice device);
}
