/*
 * Opens the edit screen for the second seeded park by clicking its row in the park list and
 * building the activity from the recorded intent. The test checks the prefilled name, then sets a
 * new photo through a faked picker result and a new name, submits, and waits for the screen to
 * finish. The backend must then hold the renamed park with an uploaded picture path.
 */
package com.mirelix.manager.ownerperinfo.park;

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
public class ParkUpdateActivityTest {

    @Test
    public void renameParkWithNewPhoto() throws Exception {
        Backend backend = TestApp.backend();
        TestApp.loginManager();
        ParkListActivity list = Robolectric.buildActivity(ParkListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ParkListActivity.class)).setup().get();
        // Two seeded parks give two rows; row 1 is the second park.
        TestApp.waitFor(() -> list.parkList.getChildCount() == 2);
        list.parkList.getChildAt(1).performClick();
        ParkUpdateActivity activity = Robolectric.buildActivity(ParkUpdateActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        EditText name = (EditText) activity.findViewById(R.id.park_name);
        assertEquals("小白楼停车点", name.getText().toString());

        // The photo image starts the picker directly, and the faked result carries a file Uri to a
        // PNG copied into the cache.
        activity.findViewById(R.id.park_store_img).performClick();
        File png = new File(activity.getCacheDir(), "park.png");
        Files.copy(Paths.get("src/main/res/mipmap/park_icon.png"), png.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        name.setText("小白楼西停车点");
        activity.findViewById(R.id.btn_submit).performClick();
        // The screen finishing marks the end of the update round trip; the toast is read after
        // that.
        TestApp.waitFor(activity::isFinishing);
        assertEquals("停车场修改成功!", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_txt)).getText());
        // Index 1 is the park that was clicked, edited in place.
        JsonObject park = backend.state().getAsJsonArray("parks").get(1).getAsJsonObject();
        assertEquals("小白楼西停车点", park.get("parkName").getAsString());
        assertTrue(park.get("parkPic").getAsString().startsWith("/files/"));
    }
}
