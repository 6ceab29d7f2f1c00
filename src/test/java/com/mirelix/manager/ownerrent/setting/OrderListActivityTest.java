/*
 * Robolectric tests of OrderListActivity's finished-order list. They cover paging through 13
 * seeded orders, the row actions, pull-to-refresh and the vehicle picture placeholder.
 * Pull-to-refresh is triggered by reading SwipeRefreshLayout's private mListener by reflection and
 * calling it directly. picture() advances the main looper and lays the list out by hand, so the
 * first row's ImageView holds the image that was delivered.
 */
package com.mirelix.manager.ownerrent.setting;

import static com.mirelix.manager.BleHost.bitmapOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mirelix.manager.R;
import com.mirelix.manager.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    @Test
    public void finishedOrders() throws Exception {
        // 13 finished orders: the first page of 10, then the rest as the list reaches its end
        JsonObject seed = JsonParser.parseString(TestApp.seed()).getAsJsonObject();
        JsonArray trips = seed.getAsJsonArray("trips");
        for (int n = 1; n < 10; n++) {
            // deepCopy leaves trip 5 itself untouched. Calling addProperty on the shared object
            // would rewrite it, and all nine entries would be the same trip.
            JsonObject t = trips.get(5).getAsJsonObject().deepCopy();
            t.addProperty("rentTripId", "G" + n);
            // The single-digit n keeps each overTime string in the fixed-width form the other
            // trips use, so the string ordering stays consistent.
            t.addProperty("overTime", "2025-04-0" + n + " 08:40:00");
            trips.add(t);
        }
        TestApp.backend(seed.toString());
        TestApp.loginManager();
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        SuperRecyclerView list = activity.findViewById(R.id.order_list);
        RecyclerView rv = list.getRecyclerView();
        // A count of 13 is reached only after the second page has been appended to the first 10
        // rows.
        TestApp.waitFor(() -> rv.getAdapter().getItemCount() == 13);
        RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(0);
        assertEquals("津A0001", ((TextView) row.itemView.findViewById(R.id.car_num_txt)).getText().toString());
        assertEquals("未发起收款", ((TextView) row.itemView.findViewById(R.id.status)).getText().toString());

        row.itemView.findViewById(R.id.call_img).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13700000001", call.getDataString());

        // an order whose payment was already asked for opens nothing
        rv.scrollToPosition(1);
        // Row 1 may not have a view holder until the scroll is laid out, so the test waits for it
        // instead of reading it at once.
        TestApp.waitFor(() -> rv.findViewHolderForAdapterPosition(1) != null);
        View asked = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("未付款", ((TextView) asked.findViewById(R.id.status)).getText().toString());
        asked.performClick();
        // Tapping a row whose status is 未付款 must start no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // pulled down: the first page again, from what the server holds now (no frames are drawn
        // here, so the pull's spinner never finishes: the test calls the listener it ends in)
        TestApp.backend();
        // mListener is a private field of the support library's SwipeRefreshLayout; if it is
        // renamed, getDeclaredField throws and the test fails here.
        Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(list.getSwipeToRefresh())).onRefresh();
        TestApp.waitFor(() -> rv.getAdapter().getItemCount() == 4);
    }

    @Test
    public void pictureTakenOffShowsThePlaceholder() throws Exception {
        Backend backend = TestApp.backend(TestApp.seed().replace("\"snPicsl\": \"\"", "\"snPicsl\": \"android.resource://com.mirelix.manager/drawable/share_icon\""));
        TestApp.loginManager();
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        SuperRecyclerView list = activity.findViewById(R.id.order_list);
        RecyclerView rv = list.getRecyclerView();
        // Waits for both the full first page and the loaded picture, since the image arrives later
        // than the rows.
        TestApp.waitFor(() -> rv.getAdapter().getItemCount() == 4 && picture(rv) == R.drawable.share_icon);

        JsonObject state = backend.state();
        // Blanks the picture of every vehicle, then loads that state with reset. After the
        // refresh, the row must fall back to the car_default mipmap.
        for (JsonElement v : state.getAsJsonArray("vehicles")) v.getAsJsonObject().addProperty("snPicsl", "");
        backend.reset(state.toString());
        Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(list.getSwipeToRefresh())).onRefresh();
        TestApp.waitFor(() -> picture(rv) == R.mipmap.car_default);
    }

    /** The first row's picture, once Picasso's batch (sent 200 ms on) is in. */
    private static int picture(RecyclerView rv) {
        // Moves the main looper's clock forward 200 ms on each poll, so the delayed batch runs
        // while waitFor retries.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // No frames are drawn in the test, so the list is measured and laid out at a fixed 1000 by
        // 2000 to create the row at position 0.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        // bitmapOf returns an int that the callers compare with drawable and mipmap resource ids.
        return bitmapOf((ImageView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.car_img));
    }
}
