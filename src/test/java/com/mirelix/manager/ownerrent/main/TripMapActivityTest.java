/*
 * Follows a trip from the history list into TripMapActivity. The fourth row of the seeded list is
 * tapped, and the started intent builds the map screen, whose duration and distance texts are
 * checked. The download of the route file is awaited through the activity's private endMarker
 * field, read by reflection. Then both markers' positions are compared, and the share button is
 * checked to open a list dialog.
 */
package com.mirelix.manager.ownerrent.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.LatLng;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mirelix.manager.R;
import com.mirelix.manager.TestApp;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TripMapActivityTest {

    @Test
    public void tripRouteOnTheMapAndShare() {
        TestApp.backend();
        TestApp.loginManager();
        MainRentTripActivity trips = Robolectric.buildActivity(MainRentTripActivity.class).setup().get();
        RecyclerView rows = ((SuperRecyclerView) trips.findViewById(R.id.trip_listView)).getRecyclerView();
        // The default seed has four finished trips, and the one at index 3 has a route file, so
        // clicking it starts the map.
        TestApp.waitFor(() -> rows.getAdapter().getItemCount() == 4);
        rows.scrollToPosition(3);
        TestApp.waitFor(() -> rows.findViewHolderForAdapterPosition(3) != null);
        rows.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.trip_item_nolayout).performClick();
        TripMapActivity activity = Robolectric.buildActivity(TripMapActivity.class, shadowOf(trips).getNextStartedActivity()).setup().get();
        // Forty minutes and zero seconds, shown as minutes and seconds.
        assertEquals("40分0秒", ((TextView) activity.findViewById(R.id.trip_time)).getText().toString());
        assertEquals("4.3公里", ((TextView) activity.findViewById(R.id.trip_mileage)).getText().toString());

        // the route file is downloaded and drawn: a marker on its first point and one on its last
        TestApp.waitFor(() -> marker(activity, "endMarker") != null);
        assertEquals(new LatLng(39.0825, 117.1985), marker(activity, "startMarker").getPosition());
        assertEquals(new LatLng(39.0912, 117.2098), marker(activity, "endMarker").getPosition());

        TestApp.click(activity.findViewById(R.id.share_layout));
        AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
        // The share dialog offers five entries.
        assertEquals(5, board.getListView().getAdapter().getCount());
    }

    /**
     * Reads a private Marker field by name. A missing field or a failed access becomes an
     * AssertionError, so callers need not declare a checked exception. A field that is still unset
     * yields null, which the wait in the test relies on.
     */
    private static Marker marker(TripMapActivity activity, String field) {
        try {
            Field f = TripMapActivity.class.getDeclaredField(field);
            f.setAccessible(true);
            return (Marker) f.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
