/*
 * Drives Bluetooth control from the vehicle details screen against BleHost, whose sita1 and sita2
 * objects expose running, armed and rings flags, together with the stub backend. open() reaches
 * the details the way a user does: it opens the vehicle list, taps the row with the plate, and
 * builds CarMessageActivity from the started Intent. It then pumps until the VIN field shows the
 * controller id. Tests issue commands by clicking and pump until a controller flag, an icon or the
 * server's vehicle latitude changes. tearDown destroys the screens in reverse order of opening
 * before stopping the host.
 */
package com.mirelix.manager.ownerrent.setting;

import static com.mirelix.manager.BleHost.bitmapOf;
import static com.mirelix.manager.BleHost.moveOnServer;
import static com.mirelix.manager.BleHost.pumpUntil;
import static com.mirelix.manager.BleHost.vehicle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;
import com.mirelix.manager.BleHost;
import com.mirelix.manager.R;
import com.mirelix.manager.TestApp;
import com.mirelix.manager.ownerrent.BlueTooth.BlueControlActivity;
import com.mirelix.manager.ownerrent.BlueTooth.BlueService;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubs.ble.Controller;

@RunWith(RobolectricTestRunner.class)
public class CarMessageActivityBleTest {
    BleHost host;
    /**
     * These controllers are kept as fields so tearDown can destroy whatever screens a test left
     * open.
     */
    ActivityController<MyCarActivity> cars;
    ActivityController<CarMessageActivity> details;

    @Before
    public void setUp() {
        host = new BleHost();
    }

    @After
    public void tearDown() {
        // The null checks cover a test that fails before open() ran; details is closed before the
        // list that started it.
        if (details != null) details.pause().stop().destroy();
        if (cars != null) cars.pause().stop().destroy();
        host.stop();
    }

    /** My vehicles, then the row of the plate: the details screen as the user reaches it, loaded. */
    CarMessageActivity open(String plate, String controllerId) {
        cars = Robolectric.buildActivity(MyCarActivity.class).setup();
        RecyclerView list = cars.get().findViewById(R.id.car_list);
        // The rows arrive asynchronously, and row() returns null until the plate's row is
        // attached.
        pumpUntil(() -> row(list, plate) != null);
        row(list, plate).findViewById(R.id.layout_car_item).performClick();
        details = Robolectric.buildActivity(CarMessageActivity.class, shadowOf(cars.get()).getNextStartedActivity()).setup();
        TextView vin = details.get().findViewById(R.id.vin_num_txt);
        pumpUntil(() -> vin.getText().toString().equals(controllerId));
        return details.get();
    }

    /**
     * Only attached children are scanned, returning the first row whose plate text matches, or
     * null when none does.
     */
    static android.view.View row(RecyclerView list, String plate) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.car_num_txt);
            if (t != null && t.getText().toString().equals(plate)) return list.getChildAt(i);
        }
        return null;
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int icon(ImageView v) {
        // Returns the resource id the drawable was created from, or 0 when there is none, so it
        // can be compared with R.mipmap values.
        return v.getDrawable() == null ? 0 : shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /** Job 21: control from the details: connect, the armed state reports where the vehicle is, unlock disarms and starts it, lock stops and arms it and reports where it is, find rings. */
    @Test
    public void controlFromDetails() {
        CarMessageActivity screen = open("津A0001", "SITA0001");
        long fixed = SystemClock.uptimeMillis() + 6000;   // the phone's first fix
        pumpUntil(() -> SystemClock.uptimeMillis() > fixed);
        click(screen, R.id.control_ble);
        // The seeded latitude is 39.0880; a change means connecting reported a position, expected
        // near 39.0876 within 0.001.
        pumpUntil(() -> vehicle("SITA0001").get("lat").getAsDouble() != 39.0880);
        assertEquals(39.0876, vehicle("SITA0001").get("lat").getAsDouble(), 0.001);
        ImageView open = screen.findViewById(R.id.open_bles);
        click(screen, R.id.open_bles);
        // Unlock has to both start the controller and switch the button to the unlock bitmap.
        pumpUntil(() -> host.sita1.running && bitmapOf(open) == R.mipmap.unlock);

        // The server's latitude is put back to 39.0880 so the report after locking shows up as a
        // change again.
        moveOnServer("SITA0001", 39.0880);
        click(screen, R.id.open_bles);
        pumpUntil(() -> host.sita1.armed && bitmapOf(open) == R.mipmap.lock);
        pumpUntil(() -> vehicle("SITA0001").get("lat").getAsDouble() != 39.0880);
        click(screen, R.id.find_ble);
        // rings counts find commands, so exactly one means a single find was sent.
        pumpUntil(() -> host.sita1.rings == 1);
    }

    /** Job 22: manual control through BlueService: unlock starts the vehicle, lock stops and arms it and reports where it is; find rings. */
    @Test
    public void controlThroughService() {
        // the host's part: bindService reaches the real BlueService
        BlueService service = Robolectric.buildService(BlueService.class).create().get();
        // Binding the app to BlueService now returns this service's binder, so the control screen
        // talks to the service built here.
        shadowOf(host.app).setComponentNameAndServiceForBindService(new ComponentName(host.app, BlueService.class), service.onBind(null));
        CarMessageActivity screen = open("津A0002", "SITA0002");
        click(screen, R.id.control_vehicle);
        ActivityController<BlueControlActivity> control = Robolectric.buildActivity(BlueControlActivity.class, shadowOf(screen).getNextStartedActivity()).setup();
        ImageView lock = control.get().findViewById(R.id.lock_img);
        // The lock icon appears once the vehicle has reported its state; the later clicks toggle
        // it.
        pumpUntil(() -> icon(lock) == R.mipmap.lock);

        click(control.get(), R.id.lock_img);
        pumpUntil(() -> icon(lock) == R.mipmap.unlock);
        assertTrue(host.sita2.running);
        // This toast is read through ShadowToast's text, unlike the custom-view toasts read by
        // BleHost.toast().
        assertEquals("车辆已启动，请您在行驶中注意安全，遵守交通规则", ShadowToast.getTextOfLatestToast());

        click(control.get(), R.id.lock_img);
        pumpUntil(() -> icon(lock) == R.mipmap.lock);
        assertTrue(host.sita2.armed);
        assertEquals("车辆已关闭，请您再次确认车辆关闭状态，以确保车辆安全", ShadowToast.getTextOfLatestToast());
        // The latitude leaving 39.0912 shows that locking reported where the vehicle is.
        pumpUntil(() -> vehicle("SITA0002").get("lat").getAsDouble() != 39.0912);

        click(control.get(), R.id.find_vehicle_img);
        pumpUntil(() -> host.sita2.rings == 1);
        control.pause().stop().destroy();

        // another vehicle: before it reports, the lock has no state to act on
        details.pause().stop().destroy();
        cars.pause().stop().destroy();
        click(open("津A0001", "SITA0001"), R.id.control_vehicle);
        // details now holds the screen opened for SITA0001, which started this control screen.
        control = Robolectric.buildActivity(BlueControlActivity.class, shadowOf(details.get()).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The reset makes sure the toast checked below comes from the lock click.
        ShadowToast.reset();
        click(control.get(), R.id.lock_img);
        assertEquals("获取状态失败!", BleHost.toast());
        control.pause().stop().destroy();
        // The service was created by hand, so it is also destroyed by hand.
        service.onDestroy();
    }

    /**
     * A vehicle not in the air is reported not found; when the server's password differs from the
     * controller's, the commands get no answer and the wait ends in the retry dialog.
     */
    @Test
    public void connectionFailures() {
        // The seed's controller password becomes 4321 on the server, while the simulated
        // controllers answer to 1234.
        TestApp.backend(TestApp.seed().replace("\"controllerPassword\": \"1234\"", "\"controllerPassword\": \"4321\""));
        CarMessageActivity screen = open("津A0001", "SITA0001");
        // With sita1 stopped, the scan cannot find SITA0001, which gives the not-found toast.
        host.sita1.stop();
        click(screen, R.id.control_ble);
        pumpUntil(() -> BleHost.toast().equals("未查询到该蓝牙设备!"));

        // A controller with the same id and the old password 1234 comes back, so the vehicle can
        // be found but the server's password does not match.
        Controller back = new Controller("SITA0001", "1234", "C4:00:00:00:00:01").install(host.app);
        click(screen, R.id.control_ble);
        pumpUntil(() -> {
            // Only a showing dialog that has a content view counts, which tells the retry dialog
            // apart from dialogs without that view.
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.content) != null;
        });
        assertEquals("蓝牙连接异常，是否重新连接？\n(多次连接失败,请重新开关系统蓝牙再次连接)",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
        // The controller is still armed and the latitude is exactly unchanged, so no command took
        // effect and no position was reported.
        assertTrue(back.armed);
        assertEquals(39.0880, vehicle("SITA0001").get("lat").getAsDouble(), 0);
        back.stop();
    }
}
