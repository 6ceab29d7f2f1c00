/*
 * Checks ReturnMoneyConfirmActivity, where the manager requests payment for a returned vehicle.
 * The third seeded trip gains an end time, a parking fee and a stored total. The screen then shows
 * the trip's duration, recomputes the total as damages are typed, and on confirming writes the
 * state and total to the backend. A second test confirms and types damages for a trip the server
 * lacks and checks that no toast appears.
 */
package com.mirelix.manager.ownerrent.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mirelix.manager.R;
import com.mirelix.manager.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ReturnMoneyConfirmActivityTest {

    @Test
    public void askPaymentForReturnedVehicle() {
        JsonObject seed = JsonParser.parseString(TestApp.seed()).getAsJsonObject();
        // This object lives inside seed, so the edits below reach the string passed to the
        // backend.
        JsonObject returned = seed.getAsJsonArray("trips").get(2).getAsJsonObject();
        returned.addProperty("overTime", "2025-05-30 16:24:00");
        returned.addProperty("paymentParkcharge", 2.5);
        returned.addProperty("paymentTotal", 12.5);
        Backend backend = TestApp.backend(seed.toString());
        TestApp.loginManager();
        ReturnMoneyConfirmActivity activity = Robolectric.buildActivity(ReturnMoneyConfirmActivity.class,
                new Intent().putExtra("tripId", "F1003")).setup().get();
        TextView total = activity.findViewById(R.id.use_pay_money_txt);
        // The total is filled only once the trip arrives, so a non-empty text marks the load as
        // done.
        TestApp.waitFor(() -> total.length() > 0);
        // 2 h 24 min
        assertEquals("用时：2.4小时", ((TextView) activity.findViewById(R.id.use_time_txt)).getText().toString());
        ((EditText) activity.findViewById(R.id.damages_txt)).setText("2");
        // The shown total is rent plus damages only, 10 + 2; neither the parking fee nor the
        // stored total of 12.5 appears in it.
        assertEquals("总费用：12.0元", total.getText().toString());
        TestApp.click(activity.findViewById(R.id.sure_return_btn));
        // The screen is not checked to finish; the toast alone marks the request as sent.
        TestApp.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请等待用户付款!", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_txt)).getText());
        // Index 2 is the trip edited in the seed and opened as F1003.
        JsonObject trip = backend.state().getAsJsonArray("trips").get(2).getAsJsonObject();
        assertEquals(4, trip.get("state").getAsInt());
        // rent 10 + damages 2 + the trip's parking fee 2.5
        assertEquals(14.5, trip.get("paymentTotal").getAsDouble(), 0);
    }

    @Test
    public void damagesAndConfirmBeforeTheTripLoads() {
        // the order is gone from the server (F1009), so the trip never loads
        TestApp.backend();
        TestApp.loginManager();
        ReturnMoneyConfirmActivity activity = Robolectric.buildActivity(ReturnMoneyConfirmActivity.class,
                new Intent().putExtra("tripId", "F1009")).setup().get();
        TestApp.click(activity.findViewById(R.id.sure_return_btn));
        ((EditText) activity.findViewById(R.id.damages_txt)).setText("2");
        // A null latest toast means that neither the early confirm nor the later damages produced
        // any message.
        assertNull(ShadowToast.getLatestToast());
    }
}
