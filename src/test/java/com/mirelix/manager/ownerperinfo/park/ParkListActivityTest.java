/*
 * Builds a seed whose second park has no address, then opens the park list from the park map's
 * list link and checks the rows' titles, names and radius. It deletes parks through edit mode
 * until the backend refuses to delete the last one. delete resets toasts, taps a row's delete
 * icon, confirms the dialog and waits for the resulting toast; text reads any TextView inside a
 * row.
 */
package com.mirelix.manager.ownerperinfo.park;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mirelix.manager.R;
import com.mirelix.manager.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ParkListActivityTest {

    @Test
    public void listAndDeleteParksKeepingTheLast() {
        // the second park has no address
        JsonObject seed = JsonParser.parseString(TestApp.seed()).getAsJsonObject();
        // The address is removed before the backend is built from the edited seed, so the stub
        // never holds it.
        seed.getAsJsonArray("parks").get(1).getAsJsonObject().remove("address");
        Backend backend = TestApp.backend(seed.toString());
        TestApp.loginManager();
        ParkActivity map = Robolectric.buildActivity(ParkActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ParkActivity.class)).setup().get();
        click(map.findViewById(R.id.to_park_list_txt));
        ParkListActivity activity = Robolectric.buildActivity(ParkListActivity.class,
                shadowOf(map).getNextStartedActivity()).setup().get();
        TestApp.waitFor(() -> activity.parkList.getChildCount() == 2);
        assertEquals("个人停车场", text(activity.parkList.getChildAt(0), R.id.title));
        assertEquals("名称: 友谊路停车点", text(activity.parkList.getChildAt(0), R.id.park_name_txt));
        assertEquals("范围: 150米", text(activity.parkList.getChildAt(1), R.id.park_radius_txt));

        click(activity.editPark);
        // Entering edit mode changes the button's label, which confirms the mode switch before
        // deleting.
        assertEquals("完成", activity.editPark.getText().toString());
        delete(activity, 0);
        assertEquals("停车场删除成功!", toast());
        // After row 0 is deleted, the remaining park moves up to row 0, and its missing address
        // shows as an empty string.
        TestApp.waitFor(() -> activity.parkList.getChildCount() == 1);
        assertEquals("名称: 小白楼停车点", text(activity.parkList.getChildAt(0), R.id.park_name_txt));
        assertEquals("", text(activity.parkList.getChildAt(0), R.id.park_address_txt));

        // Deleting the only remaining park is refused with a toast, and the backend keeps its
        // single park.
        delete(activity, 0);
        assertEquals("删除失败，您已绑定车辆，停车场数量不能少于1!", toast());
        assertEquals(1, backend.state().getAsJsonArray("parks").size());
    }

    private static void delete(ParkListActivity activity, int row) {
        // Clears older toasts so the wait below sees only the answer to this delete.
        ShadowToast.reset();
        activity.parkList.getChildAt(row).findViewById(R.id.delete_img).performClick();
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.btn_sure).performClick();
        TestApp.waitFor(() -> ShadowToast.getLatestToast() != null);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_txt)).getText().toString();
    }

    /** A ButterKnife click target takes one click until the main looper has run. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
