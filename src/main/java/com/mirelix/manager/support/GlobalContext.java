package com.mirelix.manager.support;

import android.app.Application;
import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.mirelix.manager.persistence.DaoMaster;
import com.mirelix.manager.persistence.DaoSession;
import com.polidea.rxandroidble.RxBleClient;
import com.umeng.socialize.UMShareAPI;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * The application. It is ready before any screen, so Constants and RestClient can read it, and
 * it sets up the database, chat, push and sharing that the screens use.
 */
public class GlobalContext extends Application {

    private static final String MIPUSH_APP_ID = "YOUR_MIPUSH_APP_ID";
    private static final String MIPUSH_APP_KEY = "YOUR_MIPUSH_APP_KEY";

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
        EMClient.getInstance().init(this, new EMOptions());
        MiPushClient.registerPush(this, MIPUSH_APP_ID, MIPUSH_APP_KEY);
        UMShareAPI.get(this);
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
