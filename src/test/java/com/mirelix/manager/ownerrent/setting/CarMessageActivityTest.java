/*
 * Checks the vehicle details screen against the stub backend. Covered are the fields shown for the
 * first seeded vehicle (SITA0001) and the three settings rows, each started with the controllerId
 * extra. Also covered are opening control with no car, the share switch through its confirm
 * dialog, and editing the plate and photo. open() reaches the screen from MyCarActivity's list and
 * waits until the VIN shows. vehicle() reads the first vehicle from the backend's current state on
 * each call, so it reflects what the server stored.
 */
package com.mirelix.manager.ownerrent.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.kyleduo.switchbutton.SwitchButton;
import com.mirelix.manager.R;
import com.mirelix.manager.TestApp;
import com.mirelix.manager.ownerrent.BlueTooth.BaseValue;
import com.mirelix.manager.ownerrent.BlueTooth.BlueControlActivity;
import com.mirelix.manager.ownerrent.BlueTooth.SpUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class CarMessageActivityTest {
    CarMessageActivity activity;

    /** Opens the first vehicle's details from the vehicle list, as the manager does. */
    private void open() {
        TestApp.loginManager();
        MyCarActivity myCar = Robolectric.buildActivity(MyCarActivity.class).setup().get();
        RecyclerView list = (RecyclerView) myCar.findViewById(R.id.car_list);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() > 0);
        // The list is measured and laid out by hand so that view holders exist; without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        activity = Robolectric.buildActivity(CarMessageActivity.class, shadowOf(myCar).getNextStartedActivity()).setup().get();
        // The VIN showing SITA0001 marks that the details have loaded.
        TestApp.waitFor(() -> text(R.id.vin_num_txt).equals("SITA0001"));
    }

    /** Clicks a view; ButterKnife takes the next click only after the main looper has run. */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_txt)).getText().toString();
    }

    private static JsonObject vehicle(Backend backend) {
        return backend.state().getAsJsonArray("vehicles").get(0).getAsJsonObject();
    }

    @Test
    public void vehicleDetails() {
        TestApp.backend();
        open();
        assertEquals("津A0001", text(R.id.car_num_txt));
        assertEquals("2025-03-02 09:00:00", text(R.id.bind_time_txt));
        assertEquals("12", text(R.id.rent_num_txt));
        assertEquals("30分钟 时租 日租 月租", text(R.id.rent_type));
        assertEquals("已共享", text(R.id.rent_states));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.switch_main_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.alarm_layout).getVisibility());

        // The arrays run in parallel: row n must start screens[n].
        int[] rows = {R.id.switch_main_layout, R.id.fence_layout, R.id.alarm_layout};
        Class<?>[] screens = {SwitchMainActivity.class, FenceSettingActivity.class, AlarmActivity.class};
        for (int n = 0; n < rows.length; n++) {
            click(rows[n]);
            // getNextStartedActivity consumes the Intent, so each pass sees only the screen its
            // own click started.
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[n].getName(), next.getComponent().getClassName());
            assertEquals("SITA0001", next.getStringExtra("controllerId"));
        }
    }

    @Test
    public void controlWithoutALoadedCar() {
        // opened with no car: the last connected controller's saved name and password are used
        TestApp.backend();
        TestApp.loginManager();
        // These saved values are what the screen falls back to; the asserts below expect them
        // copied unchanged into BaseValue.
        SpUtils.putString("DeviceID", "SITA0001");
        SpUtils.putString("BtDevicePass", "31323334");
        // An empty "sn" extra gives the screen no car to load.
        activity = Robolectric.buildActivity(CarMessageActivity.class, new Intent().putExtra("sn", "")).setup().get();
        click(R.id.control_vehicle);
        assertEquals(BlueControlActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("SITA0001", BaseValue.nowDevice);
        assertEquals("31323334", BaseValue.nowPass);
    }

    @Test
    public void shareOrUnshareForRent() {
        Backend backend = TestApp.backend();
        open();
        SwitchButton share = (SwitchButton) activity.findViewById(R.id.sb_is_rent);
        // The seeded vehicle is shared, so the click asks to cancel sharing and opens a confirm
        // dialog.
        share.performClick();
        assertEquals("确定取消共享车辆?", ((TextView) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.content)).getText().toString());
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.ensure).performClick();
        TestApp.waitFor(() -> text(R.id.rent_states).equals("未共享"));
        assertFalse(share.isChecked());
        // Once the screen shows the unshared state, the server holds canRent 1.
        assertEquals(1, vehicle(backend).get("canRent").getAsInt());
    }

    @Test
    public void shareSwitchGoesBackWhenCancelledOrRefused() {
        Backend backend = TestApp.backend();
        open();
        SwitchButton share = (SwitchButton) activity.findViewById(R.id.sb_is_rent);
        share.performClick();
        // Cancel must put the switch back to checked, and canRent stays 0 as checked below.
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.cancel).performClick();
        assertTrue(share.isChecked());

        JsonObject state = backend.state();
        // Dropping the vehicle's first binding makes the server refuse the change; reset loads the
        // edited state.
        state.getAsJsonArray("vehicles").get(0).getAsJsonObject().getAsJsonArray("bindings").remove(0);
        backend.reset(state.toString());
        share.performClick();
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.ensure).performClick();
        // After the refusal, the switch returns to checked and the stored canRent is still 0.
        TestApp.waitFor(share::isChecked);
        assertEquals(0, vehicle(backend).get("canRent").getAsInt());
    }

    @Test
    public void editPlateAndPhoto() throws Exception {
        Backend backend = TestApp.backend();
        open();
        EditText plate = (EditText) activity.findViewById(R.id.car_num_txt);
        plate.setText("");
        click(R.id.save_update_txt);
        // An empty plate is refused with a toast before anything is saved.
        assertEquals("请输入正确车牌号信息!", toast());

        // The photo is picked as in the binding test: choose the popup's photo item, then answer
        // the picker with a written PNG.
        click(R.id.car_img);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_Photo).performClick();
        File picture = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        plate.setText("津A9999");
        click(R.id.save_update_txt);
        // The wait checks the text, not just that a toast exists, because the earlier refusal
        // toast is still the latest one.
        TestApp.waitFor(() -> toast().equals("车辆信息更新成功!"));
        assertEquals("津A9999", vehicle(backend).get("plateNumber").getAsString());
        // The /files/pic prefix shows the new photo was uploaded along with the plate.
        assertTrue(vehicle(backend).get("snPic").getAsString().startsWith("/files/pic"));
    }
}
