package com.mirelix.manager.services;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Intent;

/**
 * Cancels the notification whose id is passed in the intent extra "notificationId".
 */
public class DeclineContactService extends IntentService {

    public DeclineContactService() {
        super("DeclineContactService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Runs on the IntentService worker thread; a missing "notificationId" extra reads as 0, so
        // notification id 0 is cancelled.
        int id = intent.getExtras().getInt("notificationId");
        NotificationManager mNotification = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mNotification.cancel(id);
    }
}
