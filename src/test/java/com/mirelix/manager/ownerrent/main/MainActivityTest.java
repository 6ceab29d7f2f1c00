/*
 * Builds MainActivity after a manager login against the seeded backend and checks what it does at
 * start and from its drawer. That covers the stored account id, the location permission request,
 * the update dialog, the prompt to bind a first vehicle, the owner summary, the More, About and
 * profile screens, and notices that arrive by chat message or push broadcast. openDrawer() slides
 * the drawer open by hand and returns its panel, where several tests look up ids. noticeShows() is
 * the polling check for the notice dialogs.
 */
package com.mirelix.manager.ownerrent.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.mirelix.manager.R;
import com.mirelix.manager.TestApp;
import com.mirelix.manager.ownerperinfo.AboutActivity;
import com.mirelix.manager.ownerperinfo.MoreActivity;
import com.mirelix.manager.ownerrent.setting.UserInfoActivity;
import com.mirelix.manager.ownerrent.BlueTooth.FindVehicleBtActivity;
import com.mirelix.manager.utils.LocalStorage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity start() {
        TestApp.loginManager();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void sessionBootstrap() {
        TestApp.backend();
        MainActivity activity = start();
        assertEquals(10001L, LocalStorage.getAccountId());
        // The first permission of the latest request must be coarse location.
        assertTrue(shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]
                .equals(Manifest.permission.ACCESS_COARSE_LOCATION));
    }

    @Test
    public void updateCheckOffersTheNewerVersion() {
        TestApp.backend();
        start();
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        TextView title = (TextView) ShadowDialog.getLatestDialog().findViewById(android.support.v7.appcompat.R.id.alertTitle);
        // The title names the version the backend offers, newer than the 1.0.33 that About shows
        // further down.
        assertEquals("发现新版本1.0.34", title.getText().toString());
    }

    @Test
    public void bindFirstVehiclePrompt() {
        JsonObject seed = JsonParser.parseString(TestApp.seed()).getAsJsonObject();
        for (JsonElement vehicle : seed.getAsJsonArray("vehicles")) {
            // Every vehicle loses its bindings, so the account has none and the prompt to bind one
            // is expected.
            vehicle.getAsJsonObject().add("bindings", new com.google.gson.JsonArray());
        }
        TestApp.backend(seed.toString());
        TestApp.loginManager();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The popup is waited for only after the window reports focus.
        controller.windowFocusChanged(true);
        TestApp.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // The popup's bind link must start the Bluetooth vehicle search screen.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.to_bind_car_txt).performClick();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(FindVehicleBtActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void ownerSummaryInTheDrawer() {
        TestApp.backend();
        MainActivity activity = start();
        View panel = openDrawer(activity);
        TestApp.waitFor(() -> "王经理".equals(((TextView) panel.findViewById(R.id.nickname_txt)).getText().toString()));
        // Three seeded vehicles count for the logged-in account.
        assertEquals("3", ((TextView) panel.findViewById(R.id.car_num_txt)).getText().toString());
    }

    @Test
    public void moreAboutAndProfile() {
        TestApp.backend();
        MainActivity activity = start();
        View panel = openDrawer(activity);
        TestApp.waitFor(() -> "王经理".equals(((TextView) panel.findViewById(R.id.nickname_txt)).getText().toString()));

        activity.findViewById(R.id.layout_about).performClick();
        Activity more = Robolectric.buildActivity(MoreActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        more.findViewById(R.id.about_layout).performClick();
        Activity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(more).getNextStartedActivity()).setup().get();
        assertTrue(((TextView) about.findViewById(R.id.about_txt)).getText().toString().endsWith("1.0.33"));

        activity.findViewById(R.id.layout_user_info).performClick();
        Activity profile = Robolectric.buildActivity(UserInfoActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        EditText nickName = (EditText) profile.findViewById(R.id.nickname_txt);
        assertEquals("王经理", nickName.getText().toString());
        nickName.setText("王店长");
        profile.findViewById(R.id.btn_submit).performClick();
        // The profile screen should finish once the new nickname is submitted.
        TestApp.waitFor(profile::isFinishing);

        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).closeDrawer(Gravity.LEFT, false);
        openDrawer(activity);
        TestApp.waitFor(() -> "王店长".equals(((TextView) panel.findViewById(R.id.nickname_txt)).getText().toString()));
    }

    /** The drawer's panel; the home map repeats some of its ids, so they are looked up in it. */
    private static View openDrawer(MainActivity activity) {
        activity.findViewById(R.id.to_owner_info).performClick();
        // No renderer runs here, so the host drives the drawer's slide frame by frame.
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // Each pass computes one scroll step and advances the looper by one 16 ms frame, until the
        // drawer reports open.
        while (!drawer.isDrawerOpen(Gravity.LEFT)) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        // The panel is child index 1 of the DrawerLayout.
        return drawer.getChildAt(1);
    }

    @Test
    public void incomeNoticeFromChat() {
        TestApp.backend();
        start();
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
        // A command message with action PAYRENTTRIP, addressed to account 10001 and carrying plate
        // and payment attributes, should come up as a notice that joins the plate and the amount.
        message.addBody(new EMCmdMessageBody("PAYRENTTRIP"));
        message.setReceipt("10001");
        message.setAttribute("plateNumber", "津A0001");
        message.setAttribute("paymentTotal", "12.5");
        EMClient.getInstance().chatManager().sendMessage(message);
        TestApp.waitFor(() -> noticeShows("车牌号:津A0001,订单收入12.5元"));
    }

    @Test
    public void alarmNoticeFromPush() {
        TestApp.backend();
        start();
        MiPushMessage message = new MiPushMessage();
        message.setTitle("异常告警");
        message.setDescription("津A0001 车辆震动");
        // The push message travels in the broadcast under the receiver's message extra key, with
        // its description as the notice text.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PushMessageReceiver.ACTION_ARRIVED)
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, message));
        TestApp.waitFor(() -> noticeShows("津A0001 车辆震动"));
    }

    private static boolean noticeShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns false when there is no dialog, when it is hidden, or when it lacks the
        // car_num_txt view, so the polling goes on.
        if (dialog == null || !dialog.isShowing() || dialog.getWindow().findViewById(R.id.car_num_txt) == null) {
            return false;
        }
        return text.equals(((TextView) dialog.getWindow().findViewById(R.id.car_num_txt)).getText().toString());
    }
}
