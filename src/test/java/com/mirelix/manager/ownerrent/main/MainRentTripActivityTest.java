/*
 * Checks the finished-trip history screen against a stubbed backend. The seed data is padded so
 * that the list has to page, and the test waits until every row is counted. It then checks how the
 * newest row is formatted. Finally it checks that tapping a row shows a toast when the trip has no
 * route file and opens the map when it has one. The seed is edited before TestApp.backend receives
 * it, and the manager login comes before the activity is built.
 */
package com.mirelix.manager.ownerrent.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mirelix.manager.R;
import com.mirelix.manager.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainRentTripActivityTest {

    @Test
    public void tripHistory() {
        // 13 finished trips: a page of 10, then the rest as the list reaches its end
        JsonObject seed = JsonParser.parseString(TestApp.seed()).getAsJsonObject();
        JsonArray trips = seed.getAsJsonArray("trips");
        // Nine copies of the fifth seeded trip are appended, each with its own id and an end time
        // on days one to nine of the same month; with the four finished trips already seeded, this
        // makes the 13 rows the wait below expects.
        for (int n = 1; n < 10; n++) {
            // deepCopy keeps each edit off the original element and off the other copies; adding
            // one shared object nine times would leave all of them with the last id.
            JsonObject t = trips.get(4).getAsJsonObject().deepCopy();
            t.addProperty("rentTripId", "G" + n);
            // n stays below 10, so appending the single digit after the zero always yields a
            // two-digit day.
            t.addProperty("overTime", "2025-04-0" + n + " 18:00:00");
            trips.add(t);
        }
        TestApp.backend(seed.toString());
        TestApp.loginManager();
        MainRentTripActivity activity = Robolectric.buildActivity(MainRentTripActivity.class).setup().get();
        RecyclerView rows = ((SuperRecyclerView) activity.findViewById(R.id.trip_listView)).getRecyclerView();
        // A count of 13 can only be reached after a second page has been fetched, since the first
        // page holds 10.
        TestApp.waitFor(() -> rows.getAdapter().getItemCount() == 13);

        // newest first: F1003, 90 minutes, 6.2 km, no route file
        RecyclerView.ViewHolder first = rows.findViewHolderForAdapterPosition(0);
        assertEquals("2025-05-30 14:00", ((TextView) first.itemView.findViewById(R.id.start_no_time)).getText().toString());
        // 90 minutes are rendered as one hour and thirty minutes.
        assertEquals("1时30分", ((TextView) first.itemView.findViewById(R.id.trip_time)).getText().toString());
        assertEquals("6.2公里", ((TextView) first.itemView.findViewById(R.id.total_no_mile)).getText().toString());
        first.itemView.findViewById(R.id.trip_item_nolayout).performClick();
        assertEquals("该行程无具体路线显示!", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_txt)).getText());
        // A trip without a route starts no activity, so the queue of started intents stays empty.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // F1006 has its route: its map opens
        rows.scrollToPosition(3);
        TestApp.waitFor(() -> rows.findViewHolderForAdapterPosition(3) != null);
        rows.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.trip_item_nolayout).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(TripMapActivity.class.getName(), map.getComponent().getClassName());
    }
}
