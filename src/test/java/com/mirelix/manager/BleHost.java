package com.mirelix.manager;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mirelix.manager.ownerrent.BlueTooth.BaseValue;
import com.mirelix.manager.utils.RxBleUtils;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;
import stubs.backend.Backend;
import stubs.ble.Controller;

/**
 * What the Bluetooth tests share besides TestApp's backend and manager: the phone's Bluetooth on,
 * the seed's vehicles in the air and a main looper whose clock keeps pace with real time.
 */
public final class BleHost {
    private static Backend backend;
    public final Application app = RuntimeEnvironment.getApplication();
    public final Controller sita1 = new Controller("SITA0001", "1234", "C4:00:00:00:00:01");
    public final Controller sita2 = new Controller("SITA0002", "5678", "C4:00:00:00:00:02");
    public final Controller sita3 = new Controller("SITA0003", "2468", "C4:00:00:00:00:03");
    public final Controller sita4 = new Controller("SITA0004", "1357", "C4:00:00:00:00:04");

    public BleHost() {
        backend = TestApp.backend();
        TestApp.loginManager();
        RxBleUtils.disConnectBle();
        BaseValue.BtIsConnection = false;
        BaseValue.nowDevice = null;
        BaseValue.nowPass = null;
        Controller.prepareHost(app);
        for (Controller c : new Controller[]{sita1, sita2, sita3, sita4}) c.install(app);
    }

    /** The vehicle as the server holds it now. */
    public static JsonObject vehicle(String controllerId) {
        return vehicleIn(backend.state(), controllerId);
    }

    private static JsonObject vehicleIn(JsonObject state, String controllerId) {
        for (JsonElement v : state.getAsJsonArray("vehicles")) {
            if (v.getAsJsonObject().get("controllerId").getAsString().equals(controllerId)) return v.getAsJsonObject();
        }
        return null;
    }

    public static String snStatus(String controllerId) {
        return vehicle(controllerId).get("snStatus").getAsString();
    }

    /** Moves the vehicle on the server, as if it had been seen elsewhere since. */
    public static void moveOnServer(String controllerId, double lat) {
        JsonObject st = backend.state();
        vehicleIn(st, controllerId).addProperty("lat", lat);
        backend.reset(st.toString());
    }

    /** The mipmap a screen decoded into the view's bitmap, or 0. */
    public static int bitmapOf(ImageView v) {
        return v.getDrawable() instanceof BitmapDrawable ? shadowOf(((BitmapDrawable) v.getDrawable()).getBitmap()).getCreatedFromResId() : 0;
    }

    /** The text of the last CommonToast, or "". */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? "" : ((TextView) t.getView().findViewById(R.id.toast_txt)).getText().toString();
    }

    public void stop() {
        RxBleUtils.disConnectBle();
        for (Controller c : new Controller[]{sita1, sita2, sita3, sita4}) c.stop();
    }

    /**
     * Runs the main looper, its clock keeping pace with real time, while the radio and
     * RxAndroidBle threads work; the phone stands at the store (39.08662, 117.203887), with a
     * fresh GPS fix each 500 ms.
     */
    public static void pumpUntil(BooleanSupplier done) {
        ShadowLocationManager gps = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        long start = System.currentTimeMillis(), last = start, fix = 0;
        while (!done.getAsBoolean()) {
            if (last - start > 60_000) fail("timed out");
            if (SystemClock.uptimeMillis() >= fix) {
                gps.simulateLocation(TestApp.fix(39.08662, 117.203887));
                fix = SystemClock.uptimeMillis() + 500;
            }
            try { Thread.sleep(5); } catch (InterruptedException e) { throw new RuntimeException(e); }
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
        }
    }
}
