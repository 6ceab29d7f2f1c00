/*
 * Puts the vehicle list fragment into a bare AppCompatActivity and checks it against the seeded
 * backend. The list should show three rows with their status texts, and a row tap should start the
 * details screen for that vehicle. The second test first gives every vehicle a picture and waits
 * for it on the first row. It then clears the pictures on the backend and hides and shows the
 * fragment, expecting the first row to fall back to the default car drawable. loaded() advances
 * the looper, lays the list out and reports which drawable the first row's image holds.
 */
package com.mirelix.manager.ownerrent.main;

import static com.mirelix.manager.BleHost.bitmapOf;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mirelix.manager.R;
import com.mirelix.manager.TestApp;
import com.mirelix.manager.ownerrent.setting.CarMessageActivity;
import com.mirelix.manager.rest.model.Car;

import stubs.backend.Backend;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CarManagerFragmentTest {

    @Test
    public void vehicleListOfTheFragment() {
        TestApp.backend();
        TestApp.loginManager();
        // No screen of the app hosts this fragment; the host's fragment controller starts it.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CarManagerFragment fragment = new CarManagerFragment();
        // commitNow attaches the fragment at once, so getView() on the next line is not null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = ((SuperRecyclerView) fragment.getView().findViewById(R.id.car_list)).getRecyclerView();
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Laying out the list creates the view holders that findViewHolderForAdapterPosition
        // reads. Before that it returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        String[] states = {"空闲", "出租中", "申请还车"};
        for (int n = 0; n < 3; n++) {
            assertEquals(states[n], ((TextView) list.findViewHolderForAdapterPosition(n).itemView.findViewById(R.id.car_status_txt)).getText().toString());
        }

        // Row 1 is the second vehicle. Its tap should pass the whole Car as extra "car" and its
        // serial as the string extra "sn".
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.layout_car_item).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(CarMessageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SITA0002", ((Car) next.getSerializableExtra("car")).controllerId);
        assertEquals("SN0002", next.getStringExtra("sn"));
    }

    @Test
    public void pictureRemovedOnTheServerLeavesTheRow() {
        // String.replace changes every occurrence, so each vehicle whose snPic is empty in the
        // seed gets the bundled drawable as its picture URI.
        Backend backend = TestApp.backend(TestApp.seed().replace("\"snPic\": \"\"", "\"snPic\": \"android.resource://com.mirelix.manager/drawable/share_icon\""));
        TestApp.loginManager();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CarManagerFragment fragment = new CarManagerFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = ((SuperRecyclerView) fragment.getView().findViewById(R.id.car_list)).getRecyclerView();
        // Both the row count and the served picture are required before the pictures are taken
        // away.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 3 && loaded(list) == R.drawable.share_icon);

        // the pictures are taken off the vehicles; the list shows again and reloads
        JsonObject state = backend.state();
        for (JsonElement v : state.getAsJsonArray("vehicles")) v.getAsJsonObject().addProperty("snPic", "");
        backend.reset(state.toString());
        // Hiding and then showing the fragment is what makes it fetch the list again.
        host.getSupportFragmentManager().beginTransaction().hide(fragment).commitNow();
        host.getSupportFragmentManager().beginTransaction().show(fragment).commitNow();
        TestApp.waitFor(() -> loaded(list) == R.drawable.car_default);
    }

    /** The picture of the first row, once the list is laid out and Picasso's batch (sent 200 ms on) is in. */
    private static int loaded(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Callers compare the returned value with drawable resource ids.
        return bitmapOf((ImageView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.car_pic_img));
    }
}
