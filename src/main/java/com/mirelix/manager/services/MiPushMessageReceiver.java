package com.mirelix.manager.services;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import de.greenrobot.event.EventBus;

/**
 * Hands each push message on to the screens through EventBus; MainActivity shows alarms.
 */
public class MiPushMessageReceiver extends PushMessageReceiver {

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        EventBus.getDefault().post(message);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        EventBus.getDefault().post(message);
    }
}
