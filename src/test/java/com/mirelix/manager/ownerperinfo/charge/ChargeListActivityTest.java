/*
 * Checks the charging-pile list that the map screen opens from its list link. The seed gets a
 * second pile with no address; the test then checks both rows, deletes the first one through edit
 * mode and a confirm dialog, and expects the address-less pile to remain with an empty address
 * text. The seed is edited as JSON before TestApp.backend is built from its string, so the backend
 * starts with both piles.
 */
package com.mirelix.manager.ownerperinfo.charge;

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
public class ChargeListActivityTest {

    @Test
    public void listAndDeleteChargingPiles() {
        // a second pile with no address
        JsonObject seed = JsonParser.parseString(TestApp.seed()).getAsJsonObject();
        // deepCopy keeps the original pile, which stays at index 0, unchanged when the copy's
        // fields are replaced and removed.
        JsonObject second = seed.getAsJsonArray("piles").get(0).getAsJsonObject().deepCopy();
        second.addProperty("pileId", "C2");
        second.addProperty("pileName", "友谊路充电站");
        second.remove("address");
        seed.getAsJsonArray("piles").add(second);
        Backend backend = TestApp.backend(seed.toString());
        TestApp.loginManager();
        ChargeActivity map = Robolectric.buildActivity(ChargeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChargeActivity.class)).setup().get();
        // The map screen only records the intent it starts; the list activity is then built from
        // that intent, so it gets the extras the map passed.
        click(map.findViewById(R.id.to_park_list_txt));
        ChargeListActivity activity = Robolectric.buildActivity(ChargeListActivity.class,
                shadowOf(map).getNextStartedActivity()).setup().get();
        TestApp.waitFor(() -> activity.parkList.getChildCount() == 2);
        assertEquals("地址: 天津市河西区解放南路",
                ((TextView) activity.parkList.getChildAt(0).findViewById(R.id.charge_address_txt)).getText().toString());

        // Switches the list into edit mode before a row's delete icon is tapped.
        click(activity.editPark);
        activity.parkList.getChildAt(0).findViewById(R.id.delete_img).performClick();
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.btn_sure).performClick();
        TestApp.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("充电点删除成功!", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_txt)).getText());
        TestApp.waitFor(() -> activity.parkList.getChildCount() == 1);
        // The row left is the pile without an address, so its address view holds an empty string
        // rather than a prefixed address.
        assertEquals("", ((TextView) activity.parkList.getChildAt(0).findViewById(R.id.charge_address_txt)).getText().toString());
        assertEquals(1, backend.state().getAsJsonArray("piles").size());
    }

    /** A ButterKnife click target takes one click until the main looper has run. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
