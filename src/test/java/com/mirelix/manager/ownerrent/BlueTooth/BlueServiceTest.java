/*
 * Exercises BlueService over the simulated Bluetooth of BleHost. Each test binds the service
 * directly and registers itself on the default EventBus, so that vehicle state strings and bind
 * requests collect in events in the order they arrive. It then drives the binder's device list,
 * connection and write calls, and pumps the host until the expected event or broadcast appears.
 * BaseValue.isFirstConnection chooses between the binding walk over a device list and a plain
 * connection. closed and broadcast read Robolectric shadows of the GATT links and of the
 * broadcasts the app has sent.
 */
package com.mirelix.manager.ownerrent.BlueTooth;

import static com.mirelix.manager.BleHost.pumpUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import com.mirelix.manager.BleHost;
import com.mirelix.manager.event.VehicleStateEvent;
import com.mirelix.manager.rest.model.request.BindVehicleRequest;
import com.mirelix.manager.utils.BleMsgUtils;
import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import stubs.ble.Controller;

@RunWith(RobolectricTestRunner.class)
public class BlueServiceTest {
    BleHost host;
    ServiceController<BlueService> service;
    BlueService.BtBinder binder;
    /**
     * Holds both state strings and BindVehicleRequest objects in one list; the first test removes
     * the request at index 0 before comparing the state sequence.
     */
    final List<Object> events = new ArrayList<>();
    final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

    /**
     * EventBus finds subscriber methods by the onEventMainThread name and the parameter type, and
     * calls them on the main thread.
     */
    public void onEventMainThread(VehicleStateEvent e) {
        events.add(e.getNowState());
    }

    public void onEventMainThread(BindVehicleRequest r) {
        events.add(r);
    }

    @Before
    public void setUp() {
        host = new BleHost();
        service = Robolectric.buildService(BlueService.class).create();
        // Calling onBind with a null intent returns the binder directly, so no bind or connection
        // step is needed.
        binder = (BlueService.BtBinder) service.get().onBind(null);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregisters before destroying the service so no event from shutdown reaches the list of
        // a finished test.
        EventBus.getDefault().unregister(this);
        service.destroy();
        host.stop();
    }

    boolean closed(String address) {
        // True only when every GATT opened to the address is closed, and also true when none was
        // opened.
        for (BluetoothGatt g : shadowOf(adapter.getRemoteDevice(address)).getBluetoothGatts()) if (!shadowOf(g).isClosed()) return false;
        return true;
    }

    boolean broadcast(String action) {
        // Scans every broadcast the app has sent in this test, so one sent earlier in the same
        // test also counts.
        for (Intent i : shadowOf(host.app).getBroadcastIntents()) if (i.getAction().equals(action)) return true;
        return false;
    }

    /** Job 58: binding walks past a controller of another fleet, saves the one that gives its password; commands bring their follow-ups. */
    @Test
    public void bindWalkThenControl() {
        new Controller("SITA0099", "AAAA", "C4:00:00:00:00:99").install(host.app);
        BaseValue.isFirstConnection = true;
        // The foreign controller is listed first, so the walk must pass it before it reaches
        // C4:00:00:00:00:01.
        binder.getDeviceList(Arrays.asList(adapter.getRemoteDevice("C4:00:00:00:00:99"), adapter.getRemoteDevice("C4:00:00:00:00:01")));
        binder.connection(adapter.getRemoteDevice("C4:00:00:00:00:99"));
        pumpUntil(() -> !events.isEmpty());
        assertTrue(broadcast("com.mirelix.manager.isSuccessConnect"));
        BindVehicleRequest request = (BindVehicleRequest) events.remove(0);
        assertEquals("1234", request.controllerPassword);
        assertEquals("SITA0001", request.controllerId);
        assertEquals("C4:00:00:00:00:01", request.controllerAddress);
        assertEquals(10001L, request.user_id);
        assertEquals("SITA0001", SpUtils.getString("DeviceID", null));
        assertEquals("31323334", SpUtils.getString("BtDevicePass", null));

        // Commands are built with the current BaseValue.nowPass, so they carry the password in use
        // after the bind.
        BleMsgUtils msg = new BleMsgUtils(BaseValue.nowPass);
        binder.CommunicationWrite(msg.getWITHDRAW_VEHICLE_Msg());   // disarmed: the service starts it
        pumpUntil(() -> events.contains("18180A0101"));
        assertTrue(host.sita1.running);
        binder.CommunicationWrite(msg.getEND_VEHICLE_Msg());        // stopped: the service arms it
        pumpUntil(() -> events.contains("18180A0201"));
        // Each write brings two state strings, one for the command and one for the service's
        // follow-up, in this order.
        assertEquals(Arrays.asList("18180A0200", "18180A0101", "18180A0100", "18180A0201"), events);
        assertTrue(host.sita1.armed);
        binder.disConnected();
        // disConnected clears the flag at once; no pumping happens before the check.
        assertFalse(BaseValue.BtIsConnection);
    }

    /** A walk with no controller of this fleet ends with NoDevice; a vehicle out of reach times out. */
    @Test
    public void walkEndsAndTimeouts() {
        new Controller("SITA0099", "AAAA", "C4:00:00:00:00:99").install(host.app);
        BaseValue.isFirstConnection = true;
        // Only the foreign controller is in the list, so the walk has nothing of this fleet to
        // bind.
        binder.getDeviceList(Arrays.asList(adapter.getRemoteDevice("C4:00:00:00:00:99")));
        binder.connection(adapter.getRemoteDevice("C4:00:00:00:00:99"));
        pumpUntil(() -> broadcast("com.mirelix.manager.NoDevice"));
        assertTrue(events.isEmpty());

        // With sita2 out of reach and isFirstConnection false, this is a plain connection that
        // must time out and leave its link closed.
        host.sita2.inReach = false;
        BaseValue.isFirstConnection = false;
        binder.connection(adapter.getRemoteDevice("C4:00:00:00:00:02"));
        pumpUntil(() -> broadcast("com.mirelix.manager.ConnectionLongTime"));
        assertTrue(closed("C4:00:00:00:00:02"));
    }

    /** A device in the walk that serves no FFE0 (a battery service only) is passed over and its link closed; the next one is bound. */
    @Test
    public void walkPassesDeviceWithoutService() {
        BluetoothDevice other = adapter.getRemoteDevice("C4:00:00:00:00:77");
        shadowOf(other).setName("SITA0077");
        // On connect, the interceptor offers that single service and reports the connection, so
        // service discovery finds no FFE0.
        shadowOf(other).setGattConnectionInterceptor(g -> {
            shadowOf(g).addDiscoverableService(new BluetoothGattService(UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY));
            shadowOf(g).notifyConnection("C4:00:00:00:00:77");
        });
        BaseValue.isFirstConnection = true;
        binder.getDeviceList(Arrays.asList(other, adapter.getRemoteDevice("C4:00:00:00:00:01")));
        binder.connection(other);
        pumpUntil(() -> !events.isEmpty());
        assertEquals("SITA0001", ((BindVehicleRequest) events.get(0)).controllerId);
        assertTrue(closed("C4:00:00:00:00:77"));
    }

    /** The service ends while connected: the link is closed. */
    @Test
    public void destroyClosesLink() {
        // A plain connection with a preset password; the test waits for a state event so the link
        // is up before the service is destroyed.
        BaseValue.isFirstConnection = false;
        BaseValue.nowPass = "31323334";
        binder.connection(adapter.getRemoteDevice("C4:00:00:00:00:01"));
        pumpUntil(() -> events.contains("18180A0401"));
        service.destroy();
        assertTrue(closed("C4:00:00:00:00:01"));
    }
}
