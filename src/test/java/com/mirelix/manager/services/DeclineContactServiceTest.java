/*
 * Checks that DeclineContactService, given an intent carrying notificationId 7, cancels that
 * notification. Notification 8, posted from the same Notification object, must remain.
 * create().handleIntent() runs the service's work directly on the test thread.
 */
package com.mirelix.manager.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeclineContactServiceTest {

    @Test
    public void cancelsTheNotificationItIsGiven() {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = new NotificationCompat.Builder(app).setContentTitle("call").setSmallIcon(android.R.drawable.sym_def_app_icon).build();
        notices.notify(7, n);
        // The second notification shows that only the id in the intent is cancelled, not every
        // notification.
        notices.notify(8, n);

        Robolectric.buildIntentService(DeclineContactService.class, new Intent().putExtra("notificationId", 7)).create().handleIntent();

        assertEquals(null, shadowOf(notices).getNotification(7));
        // The shadow returns the posted instance, so an equality check is enough.
        assertEquals(n, shadowOf(notices).getNotification(8));
    }
}
