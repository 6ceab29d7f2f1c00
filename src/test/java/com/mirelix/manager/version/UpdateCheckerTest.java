/*
 * Robolectric tests of UpdateChecker.checkUpdate against the in-memory backend, whose newest
 * version is 1.0.34. They check that each UpdateNoticeStyle shows the tagged dialog, notification
 * 100, or both. They also check that a repeated check leaves one UpdateDialog, and that a reply
 * arriving after the screen stops or is destroyed is still delivered. Each scenario builds a fresh
 * AppCompatActivity and cancels all notifications first, so a notice left by an earlier check is
 * not taken for the new one.
 */
package com.mirelix.manager.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.mirelix.manager.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
    /**
     * Shared by check(), the tests and dialog(), which reads whatever activity was assigned last.
     */
    AppCompatActivity activity;
    NotificationManager notices;

    private DialogFragment dialog() {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CheckUpdateDialog");
    }

    /** Checks in a new screen; the newer version shows in a dialog, a notification, or both. */
    private void check(int style, final boolean inDialog, final boolean inNotice) {
        // The apk address is built from the backend's base url; both the dialog's button and the
        // notification must open exactly this address.
        String apk = TestApp.backend().url() + "/files/app-1.0.34.apk";
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        notices = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        notices.cancelAll();
        UpdateChecker.checkUpdate(activity, style);
        // Each part of the condition requires presence to equal the expectation. In
        // notification-only style it therefore also requires that no dialog exists.
        TestApp.waitFor(() -> (dialog() != null) == inDialog && (shadowOf(notices).getNotification(100) != null) == inNotice);
        if (inDialog) {
            assertEquals("新增车辆报警设置\n修复已知问题", dialog().getArguments().getString("updateMessage"));
            ((AlertDialog) dialog().getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Lets work queued on the main looper by the button click run before the started
            // intent is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(apk, shadowOf(activity).getNextStartedActivity().getDataString());
        }
        if (inNotice) {
            Notification n = shadowOf(notices).getNotification(100);
            assertEquals("发现新版本1.0.34", shadowOf(n).getContentTitle().toString());
            // The notification's PendingIntent must wrap an intent for the same apk address.
            assertEquals(apk, shadowOf(n.contentIntent).getSavedIntent().getDataString());
        }
    }

    @Test
    public void announcesANewerVersionInEachStyle() {
        // The three calls run in one test. Each builds its own screen and clears notifications, so
        // one style's results do not carry into the next.
        check(UpdateNoticeStyle.DIALOG, true, false);
        check(UpdateNoticeStyle.NOTIFICATION, false, true);
        check(UpdateNoticeStyle.DIALOG_NOTIFICATION, true, true);
    }

    /** A second check while the dialog is shown leaves that one dialog, and no second on top. */
    @Test
    public void aSecondCheckKeepsTheShownDialogAlone() {
        TestApp.backend();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        notices = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        notices.cancelAll();
        UpdateChecker.checkUpdate(activity, UpdateNoticeStyle.DIALOG);
        // Waits until the dialog is actually showing, not just added, so the second check meets a
        // visible dialog.
        TestApp.waitFor(() -> dialog() != null && dialog().getDialog().isShowing());
        UpdateChecker.checkUpdate(activity, UpdateNoticeStyle.DIALOG_NOTIFICATION);
        // The notification shows that the second check's reply has arrived. The idle then lets any
        // fragment change from it take effect before counting.
        TestApp.waitFor(() -> shadowOf(notices).getNotification(100) != null);
        shadowOf(Looper.getMainLooper()).idle();
        // Counts every UpdateDialog among the fragments, because a second dialog could carry the
        // same tag.
        int dialogs = 0;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            dialogs += f instanceof UpdateDialog ? 1 : 0;
        }
        assertEquals(1, dialogs);
        assertTrue(dialog().getDialog().isShowing());
    }

    /**
     * A reply after the screen has stopped shows its dialog once the screen is back; one after the
     * screen has closed still gives the notification.
     */
    @Test
    public void aReplyAfterTheScreenStoppedOrClosed() {
        TestApp.backend();
        // The loop runs the stopped case first, then the destroyed case, each on a new screen.
        for (boolean close : new boolean[] {false, true}) {
            ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
            activity = screen.get();
            notices = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            notices.cancelAll();
            UpdateChecker.checkUpdate(activity, UpdateNoticeStyle.DIALOG_NOTIFICATION);
            // Lets the check start while the screen is still resumed, before pause and stop.
            shadowOf(Looper.getMainLooper()).idle();
            screen.pause().stop();
            if (close) {
                screen.destroy();
            }
            // In both cases the notification must still appear.
            TestApp.waitFor(() -> shadowOf(notices).getNotification(100) != null);
            if (!close) {
                // Only the screen that was stopped, not destroyed, comes back, and it must then
                // show the dialog.
                screen.start().resume();
                TestApp.waitFor(() -> dialog() != null && dialog().getDialog().isShowing());
            }
        }
    }
}
