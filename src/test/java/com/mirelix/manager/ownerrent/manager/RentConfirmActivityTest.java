/*
 * Checks RentConfirmActivity, where the manager approves a rent request. The test opens it for a
 * trip id and waits for the renter's name. It then checks three map markers, read by reflection:
 * the store, the manager's own fix sent to the renter over the chat client, and the renter's
 * position posted on the EventBus. Approval is tested both when the backend accepts, which changes
 * the trip's state, and when it refuses, which leaves the screen open with no toast. build grants
 * location permissions and enables GPS before creating the activity, and open adds the wait for
 * the loaded trip.
 */
package com.mirelix.manager.ownerrent.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.mirelix.manager.R;
import com.mirelix.manager.TestApp;
import com.mirelix.manager.ownerrent.event.ShareLocationEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class RentConfirmActivityTest {

    @Test
    public void approveRentRequest() throws Exception {
        // F1001 as a rent request of the renter 20001, who is logged in to the chat on the same host
        JsonObject seed = JsonParser.parseString(TestApp.seed()).getAsJsonObject();
        // Setting state 1 on the first seeded trip makes it a pending request; without this edit
        // the server refuses approval, as the second test shows.
        seed.getAsJsonArray("trips").get(0).getAsJsonObject().addProperty("state", 1);
        Backend backend = TestApp.backend(seed.toString());
        TestApp.loginManager();
        // Collects the command messages the chat client delivers to the logged-in renter; the loop
        // below stops as soon as this list is non-empty.
        final List<EMMessage> renter = new ArrayList<>();
        EMMessageListener listener = new EMMessageListener() {
            public void onMessageReceived(List<EMMessage> messages) {}
            public void onCmdMessageReceived(List<EMMessage> messages) { renter.addAll(messages); }
            public void onMessageReadAckReceived(List<EMMessage> messages) {}
            public void onMessageDeliveryAckReceived(List<EMMessage> messages) {}
            public void onMessageChanged(EMMessage message, Object change) {}
        };
        // The login callbacks ignore the result, so the loop below is the only thing that waits
        // for messages to arrive.
        EMClient.getInstance().login("20001", "20001", new EMCallBack() {
            public void onSuccess() {}
            public void onError(int code, String error) {}
            public void onProgress(int progress, String status) {}
        });
        EMClient.getInstance().chatManager().addMessageListener(listener);
        try {
            RentConfirmActivity activity = open("F1001");
            // The store marker is placed at a fixed coordinate taken from the seed.
            assertEquals(new LatLng(39.08662, 117.203887), marker(activity, "storeMarker").getPosition());

            // each own fix goes to the renter and is drawn
            for (int i = 0; i < 100 && renter.isEmpty(); i++) {
                gps().simulateLocation(TestApp.fix(39.09, 117.2));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                Thread.sleep(20);
            }
            EMMessage sent = renter.get(0);
            // The action, the trip id and the sender id identify the message.
            assertEquals("SENDSELFLOC", sent.getBody().action());
            assertEquals("F1001", sent.getStringAttribute("rentTripId", null));
            assertEquals("10001", sent.getStringAttribute("senderID", null));
            // Concatenating with "" uses Double.toString, so the sent latitude and the marker's
            // latitude are compared in the same string form.
            assertEquals(sent.getStringAttribute("lat", null), "" + marker(activity, "myMarker").getPosition().latitude);

            // the renter's shared position
            EventBus.getDefault().post(new ShareLocationEvent("F1001", "39.1", "117.21"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertEquals(new LatLng(39.1, 117.21), marker(activity, "shareMarker").getPosition());

            TestApp.click(activity.findViewById(R.id.sure_rent_btn));
            TestApp.waitFor(activity::isFinishing);
            assertEquals("通过租车申请!", toast());
            // Approval moves the first trip's state in the backend from 1 to 2.
            assertEquals(2, backend.state().getAsJsonArray("trips").get(0).getAsJsonObject().get("state").getAsInt());
        } finally {
            // Removing the listener in finally keeps it from collecting messages in later tests,
            // even when an assert fails.
            EMClient.getInstance().chatManager().removeMessageListener(listener);
        }
    }

    @Test
    public void refusedApprovalKeepsTheScreen() throws Exception {
        // F1001 is already being ridden: the server refuses, and the screen says nothing and stays
        TestApp.backend();
        TestApp.loginManager();
        RentConfirmActivity activity = open("F1001");
        // Clearing the toasts here means the count below sees only toasts shown after the click.
        ShadowToast.reset();
        TestApp.click(activity.findViewById(R.id.sure_rent_btn));
        // With no success signal to wait for, the looper is run with 20 ms sleeps for about two
        // seconds before the test checks that nothing happened.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void ownFixesBeforeTheTripLoads() throws Exception {
        // the request is gone from the server (F1009): the own fixes are still drawn
        TestApp.backend();
        TestApp.loginManager();
        // build is used instead of open, because open would wait for a name that never loads.
        RentConfirmActivity activity = build("F1009");
        for (int i = 0; i < 100 && marker(activity, "myMarker") == null; i++) {
            gps().simulateLocation(TestApp.fix(39.09, 117.2));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        }
        assertEquals(39.09, marker(activity, "myMarker").getPosition().latitude, 0.01);
    }

    /**
     * Permissions are granted and the GPS provider enabled before setup, so the activity can
     * register for location updates as it starts.
     */
    private static RentConfirmActivity build(String tripId) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        gps().setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return Robolectric.buildActivity(RentConfirmActivity.class, new Intent().putExtra("tripId", tripId)).setup().get();
    }

    /**
     * A non-empty nickname marks the trip as loaded; the renter's name is then checked.
     */
    private static RentConfirmActivity open(String tripId) {
        RentConfirmActivity activity = build(tripId);
        TextView name = activity.findViewById(R.id.nickname_txt);
        TestApp.waitFor(() -> name.length() > 0);
        assertEquals("张三", name.getText().toString());
        return activity;
    }

    /**
     * Reflection errors propagate as checked exceptions; a null result means the marker has not
     * been drawn yet.
     */
    private static Marker marker(RentConfirmActivity activity, String field) throws Exception {
        Field f = RentConfirmActivity.class.getDeclaredField(field);
        f.setAccessible(true);
        return (Marker) f.get(activity);
    }

    /**
     * The shadow of the application's LocationManager, used to simulate fixes and to enable
     * providers.
     */
    private static ShadowLocationManager gps() {
        return shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
    }

    /**
     * Reads the text of the most recent toast from its custom layout; it throws a
     * NullPointerException if no toast was shown.
     */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_txt)).getText().toString();
    }
}
