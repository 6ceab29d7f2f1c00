/*
 * Checks the map home screen that MainActivity hosts against the seeded backend: vehicle markers,
 * the panel a marker tap fills in, calling the renter, the first-run notice, refresh and the
 * my-location button. open() grants location permissions, logs in and builds the screen. locate()
 * then feeds phone fixes until vehicle markers appear, and tests that tap a marker call it first.
 * cars() separates vehicle markers from any other marker on the map by the Car object attached to
 * each.
 */
package com.mirelix.manager.ownerrent.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mirelix.manager.R;
import com.mirelix.manager.TestApp;
import com.mirelix.manager.ownerrent.BlueTooth.BaseValue;
import com.mirelix.manager.rest.model.Car;
import com.mirelix.manager.utils.LocalStorage;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    MainActivity main;
    HomeFragment home;
    /**
     * The AMap taken from the fragment's MapView; markers are read from it, not from the fragment.
     */
    AMap map;

    /** The main screen as the login opens it, hosting the map home. */
    private void open() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        TestApp.loginManager();
        BaseValue.nowDevice = null; // no vehicle chosen yet in this run of the app
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("HOME_FRAGMENT");
        map = ((MapView) home.getView().findViewById(R.id.map)).getMap();
    }

    /** Fresh phone fixes while the clock moves on, until the vehicles are drawn. */
    private void locate() throws InterruptedException {
        ShadowLocationManager gps = shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // At most 40 rounds, each made of a fix, 500 ms of looper time and 20 ms of real time for
        // other threads. The loop returns quietly if no marker appears, leaving the caller's
        // assertions to fail.
        for (int i = 0; i < 40 && cars().isEmpty(); i++) {
            gps.simulateLocation(TestApp.fix(39.087, 117.202));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        }
    }

    private List<Marker> cars() {
        List<Marker> cars = new ArrayList<>();
        for (Marker m : map.getMapScreenMarkers()) if (m.getObject() instanceof Car) cars.add(m);
        return cars;
    }

    /** Taps the vehicle's marker (the fragment is the map's marker listener). */
    private void tap(String controllerId) {
        // Every marker with the id is tapped, and an id without a marker taps nothing.
        for (Marker m : cars()) if (((Car) m.getObject()).controllerId.equals(controllerId)) home.onMarkerClick(m);
    }

    private View view(int id) {
        return home.getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void click(int id) {
        view(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void vehiclesOnTheMap() throws Exception {
        TestApp.backend();
        open();
        shadowOf(Looper.getMainLooper()).idle();
        // Before any phone fix, no vehicle marker is drawn.
        assertTrue(cars().isEmpty());
        locate();
        // Three vehicles are drawn. The fourth seeded entry appears only after the refresh test
        // gives it a main binding to account 10001.
        assertEquals(3, cars().size());
        Marker first = cars().get(0);
        assertEquals("SITA0001", ((Car) first.getObject()).controllerId);
        assertEquals(new LatLng(39.0880, 117.2010), first.getPosition());
    }

    @Test
    public void tapVehicleShowsItsPanel() throws Exception {
        JsonObject seed = JsonParser.parseString(TestApp.seed()).getAsJsonObject();
        // Removes the second trip and sets the third vehicle's state to 4 before the backend
        // starts. The status text checked for SITA0003 at the end depends on that state.
        seed.getAsJsonArray("trips").remove(1);
        seed.getAsJsonArray("vehicles").get(2).getAsJsonObject().addProperty("state", 4);
        TestApp.backend(seed.toString());
        open();
        locate();
        assertEquals(View.GONE, view(R.id.car_message_layout).getVisibility());
        tap("SITA0001");
        assertEquals(View.VISIBLE, view(R.id.car_message_layout).getVisibility());
        assertEquals("空闲中", text(R.id.car_status_txt));
        assertEquals("王经理", text(R.id.owner_txt));
        assertEquals("津A0001", text(R.id.car_number_txt));
        assertEquals("86%", text(R.id.car_unrent_power_txt));
        // Tapping stores the chosen controller id in the static BaseValue.nowDevice, which open()
        // clears.
        assertEquals("SITA0001", BaseValue.nowDevice);

        // A rented vehicle switches the panel to the renter's fields and shows the rental block.
        tap("SITA0002");
        assertEquals("租赁中", text(R.id.car_status_txt));
        assertEquals("张三", text(R.id.nickname_txt));
        assertEquals("津A0002", text(R.id.car_num_txt));
        assertEquals(View.VISIBLE, view(R.id.layout_car_rent_msg).getVisibility());

        tap("SITA0003");
        assertEquals("维修中", text(R.id.car_status_txt));
    }

    @Test
    public void callTheRenter() throws Exception {
        TestApp.backend();
        open();
        locate();
        tap("SITA0002");
        // The call icon should start an ACTION_CALL intent with the renter's number as a tel: URI.
        click(R.id.to_call_img);
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13700000001", call.getDataString());
    }

    @Test
    public void refreshMyLocationAndFirstRunNotice() throws Exception {
        Backend backend = TestApp.backend();
        open();
        assertEquals(View.VISIBLE, view(R.id.read_me_layout).getVisibility());
        // Confirming the notice hides it and records in LocalStorage that the first run is over.
        click(R.id.btn_ok);
        assertEquals(View.GONE, view(R.id.read_me_layout).getVisibility());
        assertFalse(LocalStorage.isFirstRun());

        locate();
        JsonObject state = backend.state();
        // Gives the fourth vehicle a main binding to account 10001, the account the login stores,
        // so the refresh should draw four markers.
        state.getAsJsonArray("vehicles").get(3).getAsJsonObject().getAsJsonArray("bindings")
                .add(JsonParser.parseString("{\"accountId\": \"10001\", \"isMain\": 1}"));
        backend.reset(state.toString());
        click(R.id.btn_refresh);
        TestApp.waitFor(() -> cars().size() == 4);

        // My location recentres on the screen's own marker (the camera itself moves on the map's
        // render thread, which doesn't run here).
        click(R.id.btn_myloc);
        // myMarker is private, so reflection reads it. Its position must match the simulated fix
        // within 0.01 degrees.
        Field mine = HomeFragment.class.getDeclaredField("myMarker");
        mine.setAccessible(true);
        LatLng me = ((Marker) mine.get(home)).getPosition();
        assertEquals(39.087, me.latitude, 0.01);
        assertEquals(117.202, me.longitude, 0.01);
    }

    /** A vehicle without a position gets no marker; refresh tapped twice draws two lists; a first tap still only selects. */
    @Test
    public void vehicleWithoutPositionAndRefreshTappedTwice() throws Exception {
        JsonObject seed = JsonParser.parseString(TestApp.seed()).getAsJsonObject();
        // A latitude of 0 leaves the second vehicle without a marker, so only two are drawn.
        seed.getAsJsonArray("vehicles").get(1).getAsJsonObject().addProperty("lat", 0);
        TestApp.backend(seed.toString());
        open();
        locate();
        assertEquals(2, cars().size());
        home.clickRefresh();
        home.clickRefresh();
        // Each refresh adds the two positioned vehicles again, giving four markers.
        TestApp.waitFor(() -> cars().size() == 4);
        // Counts the dialogs shown so far. After the tap and two seconds of looper time the count
        // must not have grown, and no activity must have been started for a result.
        int dialogs = ShadowDialog.getShownDialogs().size();
        tap("SITA0001");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("津A0001", text(R.id.car_number_txt));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }
}
