/*
 * Drives the charging-pile map screen against the stub backend from TestApp. It waits for the
 * seeded data to appear as map markers and checks the toast for a missing name. It then picks a
 * photo through the avatar popup and a faked activity result, and confirms the save dialog.
 * Finally it reads the backend state to see the new pile stored with an uploaded picture path, and
 * checks that the new pile's marker appears. The helpers read marker titles, read the text of the
 * app's custom toast view, and click while running the main looper.
 */
package com.mirelix.manager.ownerperinfo.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.google.gson.JsonObject;
import com.mirelix.manager.R;
import com.mirelix.manager.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ChargeActivityTest {

    @Test
    public void chargingPilesOnTheMapAndCreateOne() throws Exception {
        Backend backend = TestApp.backend();
        TestApp.loginManager();
        ChargeActivity activity = Robolectric.buildActivity(ChargeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChargeActivity.class)).setup().get();
        // Polls until the activity's asynchronous load has put two markers on the map; the
        // assertions run only after that.
        TestApp.waitFor(() -> activity.aMap.getMapScreenMarkers().size() == 2);
        assertTrue(titles(activity).contains("河西充电站"));
        // The map draws nothing here, so it never reports that the camera settled: the test does.
        activity.onMapStable();
        click(activity.findViewById(R.id.set_park));
        assertEquals("请输入充电点名称", toast());

        activity.parkName.setText("南京路充电站");
        // The avatar opens a popup window, and its photo item starts an activity that is read back
        // below with getNextStartedActivity.
        click(activity.avatarImg);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_Photo).performClick();
        // A real PNG from the resources is copied into the cache so the activity receives a file
        // Uri, just as a picker result would carry.
        File png = new File(activity.getCacheDir(), "pile.png");
        Files.copy(Paths.get("src/main/res/mipmap/charge_marker.png"), png.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Clears the earlier validation toast so the wait below only ends on the toast produced by
        // the save.
        ShadowToast.reset();
        click(activity.findViewById(R.id.set_park));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        // The save is a backend round trip, so the toast arrives later and must be waited for.
        TestApp.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("充电点设置成功!", toast());
        // Index 1 is the newly created pile, so the seed holds one pile ahead of it.
        JsonObject pile = backend.state().getAsJsonArray("piles").get(1).getAsJsonObject();
        assertEquals("南京路充电站", pile.get("pileName").getAsString());
        // A value starting with /files/ shows that the photo was uploaded and the stored value is
        // the server's path.
        assertTrue(pile.get("pilePic").getAsString().startsWith("/files/"));
        // Runs 200 ms of main-looper time so the markers are redrawn before their titles are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(titles(activity).contains("南京路充电站"));
    }

    private static List<String> titles(ChargeActivity activity) {
        List<String> titles = new ArrayList<>();
        for (Marker marker : activity.aMap.getMapScreenMarkers()) {
            titles.add(marker.getTitle());
        }
        return titles;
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
