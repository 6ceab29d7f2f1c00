package com.mirelix.manager.ownerrent.main;

import static com.mirelix.manager.BleHost.bitmapOf;
import static com.mirelix.manager.BleHost.moveOnServer;
import static com.mirelix.manager.BleHost.pumpUntil;
import static com.mirelix.manager.BleHost.snStatus;
import static com.mirelix.manager.BleHost.vehicle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.mirelix.manager.BleHost;
import com.mirelix.manager.R;
import com.mirelix.manager.TestApp;
import com.mirelix.manager.rest.model.Car;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentBleTest {
    BleHost host;
    ActivityController<MainActivity> screen;
    HomeFragment home;

    @Before
    public void setUp() {
        host = new BleHost();
        TestApp.backend(TestApp.seed().replaceFirst("\"canRent\": 0", "\"canRent\": 1"));   // SITA0001 is not shared
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        home = (HomeFragment) screen.get().getSupportFragmentManager().findFragmentByTag("HOME_FRAGMENT");
    }

    @After
    public void tearDown() {
        screen.pause().stop().destroy();
        host.stop();
    }

    /** Taps the vehicle's marker, as AMap does, once the first fix has drawn it. */
    void tap(String controllerId) {
        pumpUntil(() -> marker(controllerId) != null);
        home.onMarkerClick(marker(controllerId));
    }

    Marker marker(String controllerId) {
        for (Marker m : ((MapView) home.getView().findViewById(R.id.map)).getMap().getMapScreenMarkers()) {
            if (m.getObject() instanceof Car && ((Car) m.getObject()).controllerId.equals(controllerId)) return m;
        }
        return null;
    }

    void click(int id) {
        home.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();   // ButterKnife takes the next click once the looper has run
    }

    static boolean retryShown() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.content) != null
                && ((TextView) d.findViewById(R.id.content)).getText().toString().equals("蓝牙连接异常，是否重新连接？");
    }

    /** Job 10: with Bluetooth off the app asks to turn it on and connects once allowed; a vehicle out of reach times out into the retry dialog; retrying connects. */
    @Test
    public void connectToSelectedVehicle() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        tap("SITA0001");
        click(R.id.open_ble);
        Intent asked = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, asked.getAction());

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        host.sita1.inReach = false;
        shadowOf(screen.get()).receiveResult(asked, Activity.RESULT_OK, null);
        pumpUntil(HomeFragmentBleTest::retryShown);

        host.sita1.inReach = true;
        host.sita1.armed = false;
        ShadowDialog.getLatestDialog().findViewById(R.id.ensure).performClick();
        pumpUntil(() -> snStatus("SITA0001").equals("18180A0402"));
    }

    /**
     * Job 11: the panel's controls show for a vehicle that is not shared; unlocking disarms and
     * starts it, locking stops and arms it; the server hears each state and where it was locked.
     */
    @Test
    public void lockUnlockStartStop() {
        tap("SITA0001");
        ImageView open = home.getView().findViewById(R.id.open_ble);
        assertTrue(open.isShown() && home.getView().findViewById(R.id.find_ble).isShown());
        click(R.id.open_ble);
        pumpUntil(() -> vehicle("SITA0001").get("lat").getAsDouble() != 39.0880);   // armed: reported with the phone's fix
        assertEquals("18180A0401", snStatus("SITA0001"));
        assertEquals(39.0876, vehicle("SITA0001").get("lat").getAsDouble(), 0.001);

        click(R.id.open_ble);                       // armed → disarm, then start
        pumpUntil(() -> snStatus("SITA0001").equals("18180A0101"));
        assertTrue(host.sita1.running);
        assertEquals(R.mipmap.unlock, bitmapOf(open));

        tap("SITA0001");                            // the same vehicle again: its state is asked
        pumpUntil(() -> snStatus("SITA0001").equals("18180A0403"));
        moveOnServer("SITA0001", 39.0880);
        click(R.id.open_ble);                       // running → stop, then arm
        pumpUntil(() -> snStatus("SITA0001").equals("18180A0201"));
        assertTrue(host.sita1.armed);
        assertFalse(host.sita1.running);
        assertEquals(R.mipmap.lock, bitmapOf(open));
        pumpUntil(() -> vehicle("SITA0001").get("lat").getAsDouble() != 39.0880);
    }

    /** Job 12: find rings the connected vehicle. */
    @Test
    public void findVehicle() {
        tap("SITA0002");
        click(R.id.open_ble);
        pumpUntil(() -> snStatus("SITA0002").equals("18180A0401"));
        click(R.id.find_ble);
        pumpUntil(() -> host.sita2.rings == 1);
    }

    /** The main screen opened again while a vehicle is still connected: its state is asked and reported before any tap. */
    @Test
    public void reopenedWhileConnected() {
        tap("SITA0002");
        click(R.id.open_ble);
        pumpUntil(() -> snStatus("SITA0002").equals("18180A0401"));
        screen.pause().stop().destroy();
        host.sita2.armed = false;
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        pumpUntil(() -> snStatus("SITA0002").equals("18180A0402"));
    }
}
