package com.mirelix.manager.support;

import android.app.Application;
import android.content.Context;

import com.polidea.rxandroidble.RxBleClient;

/**
 * The application. It is ready before any screen, so Constants and RestClient can read it.
 */
public class GlobalContext extends Application {

    private static GlobalContext globalContext;
    private static RxBleClient rxBleClient;

    public static GlobalContext getGlobalContext() {
        return globalContext;
    }

    /**
     * The one RxAndroidBle client of the app, created on first use.
     */
    public static RxBleClient getRxBleClient(Context context) {
        if (rxBleClient == null) {
            rxBleClient = RxBleClient.create(context.getApplicationContext());
        }
        return rxBleClient;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        globalContext = this;
    }
}
