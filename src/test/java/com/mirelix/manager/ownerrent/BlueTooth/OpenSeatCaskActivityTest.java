package com.mirelix.manager.ownerrent.BlueTooth;

import static com.mirelix.manager.BleHost.pumpUntil;
import static com.mirelix.manager.BleHost.snStatus;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.mirelix.manager.BleHost;
import com.mirelix.manager.R;
import com.mirelix.manager.ownerrent.main.MainActivity;
import com.mirelix.manager.ownerrent.setting.CarMessageActivity;
import com.mirelix.manager.rest.model.Car;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OpenSeatCaskActivityTest {
    BleHost host;
    ActivityController<MainActivity> main;
    ActivityController<OpenSeatCaskActivity> screen;
    RecyclerView list;

    /** From the drawer's battery maintenance entry; the map goes to the background. */
    @Before
    public void setUp() {
        host = new BleHost();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.layout_charge_manage).performClick();
        Intent started = shadowOf(main.get()).getNextStartedActivity();
        main.pause().stop();
        screen = Robolectric.buildActivity(OpenSeatCaskActivity.class, started).setup();
        list = screen.get().findViewById(R.id.openseat_list);
        pumpUntil(() -> list.getChildCount() > 0);
    }

    @After
    public void tearDown() {
        screen.pause().stop().destroy();
        main.destroy();
        host.stop();
    }

    void tap(int row, int id) {
        list.getChildAt(row).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job 26: the vehicles in reach that the manager holds, with their batteries. */
    @Test
    public void nearbyVehicles() {
        assertEquals(3, list.getAdapter().getItemCount());   // SITA0004 is in reach but bound to nobody
        View first = list.getChildAt(0);
        assertEquals("津A0001", ((TextView) first.findViewById(R.id.vehicle_number)).getText().toString());
        assertEquals("86%", ((TextView) first.findViewById(R.id.power_tx)).getText().toString());
    }

    /** The background that shows the row's ride button as "ride" (open) or "stop" (close). */
    int rideLabel(int row) {
        return shadowOf(list.getChildAt(row).findViewById(R.id.start_bt).getBackground()).getCreatedFromResId();
    }

    /** Job 27: a row's first tap connects, the next ones find, open the seat box, start and stop the vehicle; another row's vehicle is stopped. */
    @Test
    public void findOpenSeatStartStop() {
        tap(0, R.id.find_bt);
        pumpUntil(() -> BleHost.toast().equals("蓝牙连接成功"));
        assertEquals("18180A0401", snStatus("SITA0001"));
        tap(0, R.id.find_bt);
        pumpUntil(() -> host.sita1.rings == 1);
        tap(0, R.id.open_bt);
        pumpUntil(() -> host.sita1.seatOpen);
        assertEquals(R.drawable.open_selection_img, rideLabel(0));
        tap(0, R.id.start_bt);                                          // disarm, then start
        pumpUntil(() -> snStatus("SITA0001").equals("18180A0403"));   // 0101 is reported as running
        assertTrue(host.sita1.running);
        assertEquals(R.drawable.close_selection_img, rideLabel(0));
        tap(0, R.id.start_bt);                                          // stop, then arm
        pumpUntil(() -> snStatus("SITA0001").equals("18180A0401"));
        assertTrue(host.sita1.armed);
        assertEquals(R.drawable.open_selection_img, rideLabel(0));

        host.sita2.armed = false;
        host.sita2.running = true;
        ShadowToast.reset();
        tap(1, R.id.start_bt);                                          // connects to SITA0002 instead
        pumpUntil(() -> BleHost.toast().equals("蓝牙连接成功"));
        tap(1, R.id.start_bt);
        pumpUntil(() -> host.sita2.armed && snStatus("SITA0002").equals("18180A0401"));
    }

    /** Job 28: a row opens the vehicle's details. */
    @Test
    public void openRowDetails() {
        tap(1, R.id.open_car_msg_layout);
        pumpUntil(() -> shadowOf(screen.get()).peekNextStartedActivity() != null);
        Intent details = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(CarMessageActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("SITA0002", ((Car) details.getSerializableExtra("car")).controllerId);
    }
}
