package com.mirelix.manager.support;

import android.app.Application;
import android.content.Context;

import com.mirelix.manager.persistence.DaoMaster;
import com.mirelix.manager.persistence.DaoSession;
import com.polidea.rxandroidble.RxBleClient;

/**
 * The application. It is ready before any screen, so Constants and RestClient can read it.
 */
public class GlobalContext extends Application {

    private static GlobalContext globalContext;
    private RxBleClient rxBleClient;
    private DaoSession daoSession;

    public static GlobalContext getGlobalContext() {
        return globalContext;
    }

    /**
     * The one RxAndroidBle client of the app, created on first use.
     */
    public static RxBleClient getRxBleClient(Context context) {
        if (globalContext.rxBleClient == null) {
            globalContext.rxBleClient = RxBleClient.create(context.getApplicationContext());
        }
        return globalContext.rxBleClient;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        globalContext = this;
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, Constants.DB_NAME, null).getWritableDatabase())
                .newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
