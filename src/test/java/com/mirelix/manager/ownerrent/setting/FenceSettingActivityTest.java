/*
 * Tests the electronic fence screen for SITA0001 and SITA0002 against the stub backend. The map
 * never draws here, so tests call onMapLoaded and onMapLongClick directly. They read the fence
 * centre from the private marker field by reflection. setFence() types a radius, taps set,
 * confirms the dialog and returns the next toast's text. Results are then checked in the vehicle's
 * stored fence on the backend.
 */
package com.mirelix.manager.ownerrent.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonObject;
import com.kyleduo.switchbutton.SwitchButton;
import com.mirelix.manager.R;
import com.mirelix.manager.TestApp;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class FenceSettingActivityTest {
    FenceSettingActivity activity;
    /**
     * The radius box; open() waits until it shows the saved radius of 1000.
     */
    EditText radius;

    /** Opened with the extra CarMessageActivity gives; the saved fence comes once the map is loaded. */
    private void open() {
        TestApp.loginManager();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FenceSettingActivity.class).putExtra("controllerId", "SITA0001");
        activity = Robolectric.buildActivity(FenceSettingActivity.class, intent).setup().get();
        radius = (EditText) activity.findViewById(R.id.weilan);
        // The map reports itself loaded after its first frame, which nothing draws here.
        activity.onMapLoaded();
        // A radius of 1000 means the saved fence has been loaded into the screen.
        TestApp.waitFor(() -> radius.getText().toString().equals("1000"));
    }

    private String setFence(String metres) {
        radius.setText(metres);
        // The reset keeps the wait below from passing on an earlier toast.
        ShadowToast.reset();
        activity.findViewById(R.id.setFen_Bt).performClick();
        // Idling lets the confirm dialog show before its ensure button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.ensure).performClick();
        TestApp.waitFor(() -> ShadowToast.getLatestToast() != null);
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_txt)).getText().toString();
    }

    /** The fence centre marker the screen keeps (nothing is drawn here, so the map lists no marker on screen). */
    private LatLng centre() throws Exception {
        // The field is looked up by name, so renaming it in the activity makes this throw
        // NoSuchFieldException.
        Field marker = FenceSettingActivity.class.getDeclaredField("fenceCenterMarker");
        marker.setAccessible(true);
        return ((Marker) marker.get(activity)).getPosition();
    }

    private static JsonObject fence(Backend backend) {
        return backend.state().getAsJsonArray("vehicles").get(0).getAsJsonObject().getAsJsonObject("fence");
    }

    @Test
    public void electronicFence() throws Exception {
        Backend backend = TestApp.backend();
        open();
        SwitchButton alarm = (SwitchButton) activity.findViewById(R.id.setfencing);
        assertTrue(alarm.isChecked());
        // Lets 300 ms of posted main-looper work run before the centre marker is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The marker sits at the saved fence centre.
        assertEquals(new LatLng(39.08662, 117.203887), centre());

        // A long press moves the centre, and the saved fence below takes its latitude 39.09.
        activity.onMapLongClick(new LatLng(39.09, 117.21));
        assertEquals(new LatLng(39.09, 117.21), centre());
        // The switch starts checked, so this click turns the alarm off, as the status text shows.
        alarm.performClick();
        assertEquals("超出围栏报警关闭", ((TextView) activity.findViewById(R.id.policestate)).getText().toString());
        assertEquals("围栏设置成功!", setFence("500"));
        assertEquals(39.09, fence(backend).get("lat").getAsDouble(), 1e-9);
        assertEquals(500, fence(backend).get("distance").getAsInt());
        assertEquals(1, fence(backend).get("isweilan").getAsInt());
    }

    @Test
    public void noSavedFenceAsksForTheCentre() throws Exception {
        // SITA0002 has no fence: a radius typed first draws nothing, and the centre is asked for
        Backend backend = TestApp.backend();
        TestApp.loginManager();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FenceSettingActivity.class).putExtra("controllerId", "SITA0002");
        activity = Robolectric.buildActivity(FenceSettingActivity.class, intent).setup().get();
        radius = (EditText) activity.findViewById(R.id.weilan);
        activity.onMapLoaded();
        // Opening a vehicle with no fence shows a toast at once; waiting for it keeps that toast
        // from being taken for setFence's result.
        TestApp.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请长按地图设置围栏中心点", setFence("500"));
        // The second vehicle in the backend state still has no fence, so nothing was saved without
        // a centre.
        assertFalse(backend.state().getAsJsonArray("vehicles").get(1).getAsJsonObject().has("fence"));

        activity.onMapLongClick(new LatLng(39.09, 117.21));
        assertEquals(new LatLng(39.09, 117.21), centre());
        assertEquals("围栏设置成功!", setFence("500"));
    }

    @Test
    public void fenceRefusedOutOfRangeOrForSecondAccount() {
        Backend backend = TestApp.backend();
        JsonObject state = backend.state();
        JsonObject bindings = state.getAsJsonArray("vehicles").get(0).getAsJsonObject();
        // The main flag moves from the first binding to the second, so the logged-in account is no
        // longer main.
        bindings.getAsJsonArray("bindings").get(0).getAsJsonObject().addProperty("isMain", 0);
        bindings.getAsJsonArray("bindings").get(1).getAsJsonObject().addProperty("isMain", 1);
        backend.reset(state.toString());
        open();
        // 150 is below 200 and 20001 above 20000, so both fail the range check.
        assertEquals("围栏范围200-20000米!", setFence("150"));
        assertEquals("围栏范围200-20000米!", setFence("20001"));
        // 20000 passes the range check, so the upper bound is inclusive, and only the main-account
        // rule refuses it.
        assertEquals("非主账户无权设置围栏!", setFence("20000"));
        // The stored radius is still the seeded 1000 after all three refusals.
        assertEquals(1000, fence(backend).get("distance").getAsInt());
    }
}
