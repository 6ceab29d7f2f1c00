/*
 * Receives each BLE scan result, or a separate signal for a scan that found nothing.
 */
package com.mirelix.manager.bleinterface;

import com.polidea.rxandroidble.scan.ScanResult;

public interface RxScanResultCallBack {
    void RxScanResult(ScanResult scanResult);

    void RxScanZero();
}
