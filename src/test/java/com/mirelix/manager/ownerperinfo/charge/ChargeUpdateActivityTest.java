/*
 * Opens the edit screen for the single seeded pile by clicking its row in the list and building
 * the activity from the recorded intent. The test checks that the name field is prefilled, then
 * sets a new photo through a faked picker result and a new name, and submits. It waits for the
 * screen to finish, then expects the backend to hold the renamed pile with an uploaded picture
 * path.
 */
package com.mirelix.manager.ownerperinfo.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mirelix.manager.R;
import com.mirelix.manager.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ChargeUpdateActivityTest {

    @Test
    public void renameChargingPileWithNewPhoto() throws Exception {
        Backend backend = TestApp.backend();
        TestApp.loginManager();
        ChargeListActivity list = Robolectric.buildActivity(ChargeListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChargeListActivity.class)).setup().get();
        // One row is expected, because the seed holds one pile.
        TestApp.waitFor(() -> list.parkList.getChildCount() == 1);
        list.parkList.getChildAt(0).performClick();
        ChargeUpdateActivity activity = Robolectric.buildActivity(ChargeUpdateActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        EditText name = (EditText) activity.findViewById(R.id.park_name);
        assertEquals("河西充电站", name.getText().toString());

        // Here the photo image starts the picker directly, with no popup, and its result carries a
        // file Uri to a copied PNG.
        activity.findViewById(R.id.park_store_img).performClick();
        File png = new File(activity.getCacheDir(), "pile.png");
        Files.copy(Paths.get("src/main/res/mipmap/charge_marker.png"), png.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        name.setText("河西二号充电站");
        activity.findViewById(R.id.btn_submit).performClick();
        // The screen finishing marks the end of the update round trip; the toast is read only
        // after that.
        TestApp.waitFor(activity::isFinishing);
        assertEquals("充电点修改成功!", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_txt)).getText());
        // Index 0 is the same pile, edited in place rather than added.
        JsonObject pile = backend.state().getAsJsonArray("piles").get(0).getAsJsonObject();
        assertEquals("河西二号充电站", pile.get("pileName").getAsString());
        assertTrue(pile.get("pilePic").getAsString().startsWith("/files/"));
    }
}
