/*
 * Tests the bind-by-scan screen opened from MyCarActivity's bind button against the BleHost
 * simulation. open builds both activities, and search taps the scan button and pumps until
 * BleHost.toast() equals the expected message. The rssi values on the host's controllers decide
 * which controller the scan tries first: the test that passes over the strongest gives the foreign
 * one -30 against sita4's -40. Server answers are checked through BleHost.vehicle records and a
 * rewritten backend seed.
 */
package com.mirelix.manager.ownerrent.BlueTooth;

import static com.mirelix.manager.BleHost.pumpUntil;
import static com.mirelix.manager.BleHost.vehicle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import com.mirelix.manager.BleHost;
import com.mirelix.manager.R;
import com.mirelix.manager.TestApp;
import com.mirelix.manager.ownerrent.setting.MyCarActivity;
import com.mirelix.manager.persistence.User;
import com.mirelix.manager.utils.PersistUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import stubs.ble.Controller;

@RunWith(RobolectricTestRunner.class)
public class FindVehicleBtActivityTest {
    BleHost host;
    ActivityController<MyCarActivity> cars;
    ActivityController<FindVehicleBtActivity> screen;

    @Before
    public void setUp() {
        host = new BleHost();
    }

    @After
    public void tearDown() {
        // leaveDuringSearch already destroys the screen, so the screen is torn down only when it
        // is still alive.
        if (!screen.get().isDestroyed()) screen.pause().stop().destroy();
        // cars is set by open, which every test calls.
        cars.pause().stop().destroy();
        host.stop();
    }

    /** My vehicles → bind a new vehicle. */
    FindVehicleBtActivity open() {
        cars = Robolectric.buildActivity(MyCarActivity.class).setup();
        cars.get().findViewById(R.id.bind_new_car_btn).performClick();
        screen = Robolectric.buildActivity(FindVehicleBtActivity.class, shadowOf(cars.get()).getNextStartedActivity()).setup();
        return screen.get();
    }

    /** Searches and waits for the toast the binding ends with. */
    void search(String result) {
        // Clears older toasts so the wait matches only a toast from this search.
        ShadowToast.reset();
        screen.get().findViewById(R.id.find_bt).performClick();
        // Runs the click's posted work before the host is pumped.
        shadowOf(Looper.getMainLooper()).idle();
        pumpUntil(() -> BleHost.toast().equals(result));
    }

    /** Job 17: the strongest controller of another fleet is passed over; the next one gives its password and is bound; it rings. */
    @Test
    public void bindVehicleFoundByScanning() {
        Controller foreign = new Controller("SITA0098", "AAAA", "C4:00:00:00:00:98").install(host.app);
        // -30 is stronger than sita4's -40, so the foreign controller is tried first and must be
        // passed over.
        foreign.rssi = -30;
        host.sita4.rssi = -40;
        open();
        search("绑定成功!");
        // The first binding recorded on SITA0004 carries account 10001.
        assertEquals("10001", vehicle("SITA0004").getAsJsonArray("bindings").get(0).getAsJsonObject().get("accountId").getAsString());
        pumpUntil(() -> host.sita4.rings == 1);
        assertTrue(screen.get().isFinishing());
        foreign.stop();
    }

    /** Leaving during the search: no vehicle is connected, rung or bound afterwards. */
    @Test
    public void leaveDuringSearch() {
        host.sita4.rssi = -30;
        open().findViewById(R.id.find_bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.pause().stop().destroy();
        // Keeps pumping for 7000 ms of uptime after destroy so any work still scheduled by the
        // screen runs before the checks.
        long end = SystemClock.uptimeMillis() + 7000;
        pumpUntil(() -> SystemClock.uptimeMillis() > end);
        assertEquals(0, vehicle("SITA0004").getAsJsonArray("bindings").size());
        assertEquals(0, host.sita4.rings);
    }

    /** Each answer of the server has its message: already mine, unknown, another platform's, another manager's. */
    @Test
    public void bindResults() {
        // The replace changes the platform code of the seed entry it matches, which the trailing
        // comment marks as SITA0004, to other.
        TestApp.backend(TestApp.seed()
                .replace("\"platformCode\": \"qiqi\", \"plateNumber\": \"\"", "\"platformCode\": \"other\", \"plateNumber\": \"\""));   // SITA0004
        Controller unknown = new Controller("SITA0099", "9999", "C4:00:00:00:00:99").install(host.app);
        open();
        // Each search raises one controller to -30 and drops the one before to -50, so the next
        // scan picks the new one.
        host.sita1.rssi = -30;
        search("您已绑定此车辆!");
        host.sita1.rssi = -50;
        unknown.rssi = -30;
        search("未查询到此车辆!");
        // The unknown controller is stopped so later scans no longer find it.
        unknown.stop();
        host.sita4.rssi = -30;
        search("车辆不属于此平台!");
        host.sita4.rssi = -50;
        // Saves a different current user with id 10002, so the last search meets a vehicle bound
        // under another account.
        PersistUtils.saveCurrentUser(new User(null, 10002L, "李副店长", "13800000002", null, null));
        host.sita2.rssi = -30;
        search("车辆已经被绑定!");
    }
}
