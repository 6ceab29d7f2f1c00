/*
 * Tests the vehicle list screen against the stub backend: reaching it from MainActivity, opening a
 * vehicle's details, reloading after vehicles are unbound elsewhere, and unbinding with its
 * refusals. open() logs in, builds the screen, waits for rows and lays the list out by hand so
 * view holders exist. delete() enters edit mode when needed and taps a row's delete icon. The
 * dialog then shown is read and answered through dialogView(). Several tests edit the seed or the
 * live backend state first to set up each unbind case.
 */
package com.mirelix.manager.ownerrent.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mirelix.manager.R;
import com.mirelix.manager.TestApp;
import com.mirelix.manager.ownerrent.main.MainActivity;
import com.mirelix.manager.rest.model.Car;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MyCarActivityTest {
    MyCarActivity activity;
    RecyclerView list;

    private void open() {
        // The default Intent carries no extras.
        open(new Intent(RuntimeEnvironment.getApplication(), MyCarActivity.class));
    }

    private void open(Intent intent) {
        TestApp.loginManager();
        activity = Robolectric.buildActivity(MyCarActivity.class, intent).setup().get();
        list = (RecyclerView) activity.findViewById(R.id.car_list);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() > 0);
        layout();
    }

    /**
     * Robolectric does not lay out the RecyclerView here, so measure and layout are called by hand
     * after each change the rows depend on.
     */
    private void layout() {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
    }

    /**
     * Returns null, or throws when there is no holder, if the row at that position has not been
     * laid out.
     */
    private View row(int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Taps the row's delete icon, switching to edit mode first if need be. */
    private void delete(int position) {
        // The edit button reads "完成" while in edit mode, so it is tapped only when not already
        // editing; a second tap would leave edit mode.
        if (!((TextView) activity.findViewById(R.id.edit_car_txt)).getText().toString().equals("完成")) {
            activity.findViewById(R.id.edit_car_txt).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Laying out again rebinds the rows so the delete icons show.
        layout();
        assertEquals(View.VISIBLE, row(position, R.id.delete_img).getVisibility());
        row(position, R.id.delete_img).performClick();
    }

    private View dialogView(int id) {
        return ShadowDialog.getLatestDialog().getWindow().findViewById(id);
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_txt)).getText().toString();
    }

    @Test
    public void listMyVehicles() {
        TestApp.backend();
        TestApp.loginManager();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.layout_my_car).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The Intent that MainActivity started is used, so the screen opens with what the app
        // passes.
        open(shadowOf(main).getNextStartedActivity());
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("津A0001", ((TextView) row(0, R.id.car_num_txt)).getText().toString());
        assertEquals("空闲中", ((TextView) row(0, R.id.car_state)).getText().toString());

        row(0, R.id.layout_car_item).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarMessageActivity.class.getName(), next.getComponent().getClassName());
        // The details screen receives the whole Car as a serializable extra, not just its id.
        assertEquals("SITA0001", ((Car) next.getSerializableExtra("car")).controllerId);
    }

    @Test
    public void lastVehicleUnboundElsewhere() {
        Backend backend = TestApp.backend();
        TestApp.loginManager();
        ActivityController<MyCarActivity> screen = Robolectric.buildActivity(MyCarActivity.class).setup();
        list = (RecyclerView) screen.get().findViewById(R.id.car_list);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 3);
        JsonObject state = backend.state();
        // Emptying every vehicle's bindings on the server stands for the vehicles being unbound
        // elsewhere.
        for (JsonElement vehicle : state.getAsJsonArray("vehicles")) {
            vehicle.getAsJsonObject().add("bindings", new JsonArray());
        }
        backend.reset(state.toString());
        // A stop and restart cycle makes the screen load again, and the list must then drop to
        // zero rows.
        screen.pause().stop().restart().start().resume();
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void unbindVehicle() {
        JsonObject seed = JsonParser.parseString(TestApp.seed()).getAsJsonObject();
        // Removing the second binding of the first vehicle leaves no other account on it, so it
        // can be unbound outright.
        seed.getAsJsonArray("vehicles").get(0).getAsJsonObject().getAsJsonArray("bindings").remove(1);
        Backend backend = TestApp.backend(seed.toString());
        open();
        delete(0);
        assertEquals("确认删除此车辆吗？", ((TextView) dialogView(R.id.content)).getText().toString());
        dialogView(R.id.ensure).performClick();
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The backend state confirms the binding was removed, not just the row.
        assertEquals(0, backend.state().getAsJsonArray("vehicles").get(0).getAsJsonObject().getAsJsonArray("bindings").size());
    }

    @Test
    public void unbindRefusalsAndMainAccountDialog() {
        TestApp.backend();
        open();
        // The second row's vehicle is rented out, so unbinding it is refused.
        delete(1);
        dialogView(R.id.ensure).performClick();
        TestApp.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("车辆出租中,无法解绑!", toast());

        // For the first vehicle, whose binding is main and which has another account, the dialog
        // offers to name a new main account.
        delete(0);
        assertEquals("您要解除绑定的账户为主账户，是否指定一个副账户为主账户？", ((TextView) dialogView(R.id.content)).getText().toString());
        // Cancel here opens SwitchMainActivity for that vehicle rather than just closing the
        // dialog.
        dialogView(R.id.cancel).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SwitchMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SITA0001", next.getStringExtra("controllerId"));

        // The reset keeps the earlier refusal toast from satisfying the wait below.
        ShadowToast.reset();
        delete(0);
        dialogView(R.id.ensure).performClick();
        TestApp.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("有副账户绑定此车,无法解绑!", toast());
        // Both refusals left all three vehicles listed.
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
