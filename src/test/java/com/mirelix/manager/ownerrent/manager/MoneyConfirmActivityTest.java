/*
 * Checks the screen where the manager asks a renter to pay. It is reached by tapping the first row
 * of OrderListActivity. The trip's name, duration and total then load from the stubbed backend,
 * and typed damages are added to the total as they are entered. Confirming writes the payment
 * amounts and the new state to the backend. A second test opens the screen for a trip the server
 * lacks and checks that confirming and typing damages do not finish it.
 */
package com.mirelix.manager.ownerrent.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mirelix.manager.R;
import com.mirelix.manager.TestApp;
import com.mirelix.manager.ownerrent.setting.OrderListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MoneyConfirmActivityTest {

    @Test
    public void askPaymentWithDamages() {
        Backend backend = TestApp.backend();
        TestApp.loginManager();
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        RecyclerView rows = ((SuperRecyclerView) orders.findViewById(R.id.order_list)).getRecyclerView();
        // Waiting for four rows makes sure the view holder at position 0 exists before it is
        // clicked.
        TestApp.waitFor(() -> rows.getAdapter().getItemCount() == 4);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        MoneyConfirmActivity activity = Robolectric.buildActivity(MoneyConfirmActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        TextView total = activity.findViewById(R.id.use_pay_money_txt);
        // The total is only filled once the trip arrives, so a non-empty text marks the load as
        // done.
        TestApp.waitFor(() -> total.length() > 0);
        assertEquals("张三", ((TextView) activity.findViewById(R.id.nickname_txt)).getText().toString());
        assertEquals("用时：90分钟", ((TextView) activity.findViewById(R.id.use_time_txt)).getText().toString());
        // 10.0 is the trip's rent alone, before any damages.
        assertEquals("总费用：10.0元", total.getText().toString());

        // a lone decimal point, as typing starts, counts as no damages
        ((EditText) activity.findViewById(R.id.damages_txt)).setText(".");
        assertEquals("总费用：10.0元", total.getText().toString());
        ((EditText) activity.findViewById(R.id.damages_txt)).setText("3.5");
        // 10.0 rent plus 3.5 damages gives 13.5; the total follows each text change without any
        // button press.
        assertEquals("总费用：13.5元", total.getText().toString());
        TestApp.click(activity.findViewById(R.id.sure_return_btn));
        TestApp.waitFor(activity::isFinishing);
        assertEquals("等待用户付款!", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_txt)).getText());
        // The order opened from the first row is the third trip in the backend's state, so that is
        // where the asserts read it.
        JsonObject trip = backend.state().getAsJsonArray("trips").get(2).getAsJsonObject();
        // After confirming, the state is 4, the damages are stored as paymentRepair and the sum as
        // paymentTotal.
        assertEquals(4, trip.get("state").getAsInt());
        assertEquals(3.5, trip.get("paymentRepair").getAsDouble(), 0);
        assertEquals(13.5, trip.get("paymentTotal").getAsDouble(), 0);
    }

    @Test
    public void damagesAndConfirmBeforeTheTripLoads() {
        // the order is gone from the server (F1009), so the trip never loads
        TestApp.backend();
        TestApp.loginManager();
        MoneyConfirmActivity activity = Robolectric.buildActivity(MoneyConfirmActivity.class,
                new Intent().putExtra("tripId", "F1009")).setup().get();
        // The confirm click comes before any damages are typed; neither step may finish the screen
        // while no trip is loaded.
        TestApp.click(activity.findViewById(R.id.sure_return_btn));
        ((EditText) activity.findViewById(R.id.damages_txt)).setText("3.5");
        assertFalse(activity.isFinishing());
    }
}
