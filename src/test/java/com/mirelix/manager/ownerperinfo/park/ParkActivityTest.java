/*
 * Tests the park map screen against the stub backend. It covers the seeded parks drawn as markers
 * with a radius circle, the creation of a park with a name, radius and photo, and the checks on an
 * empty name, the 50–200 m radius range and a repeated name. Every test opens the screen through
 * openParks, which logs in, launches it with the static JumpToParkActivity, waits for the markers
 * and settles the map. setPark confirms the save dialog and waits for the toast it produces.
 * Afterwards the backend state and the map are read to see what changed.
 */
package com.mirelix.manager.ownerperinfo.park;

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
public class ParkActivityTest {

    @Test
    public void parksOnTheMapWithPinAndRadius() {
        ParkActivity activity = openParks(TestApp.backend());
        assertTrue(titles(activity).contains("友谊路停车点"));
        assertTrue(titles(activity).contains("小白楼停车点"));
        // The circle is expected on the first marker's position, with the 200 m radius checked
        // next.
        assertEquals(activity.aMap.getMapScreenMarkers().get(0).getPosition(), activity.circle.getCenter());
        assertEquals(200, activity.circle.getRadius(), 0);
    }

    @Test
    public void createParkWithNameRadiusAndPhoto() throws Exception {
        Backend backend = TestApp.backend();
        ParkActivity activity = openParks(backend);
        activity.parkName.setText("南京路停车点");
        // 80 lies inside the 50–200 range that the validation test shows, so this save passes the
        // radius check.
        activity.radius.setText("80");
        click(activity.avatarImg);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_Photo).performClick();
        File png = new File(activity.getCacheDir(), "park.png");
        Files.copy(Paths.get("src/main/res/mipmap/park_icon.png"), png.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        setPark(activity);
        assertEquals("停车场设置成功!", toast());
        // The seed holds two parks, as the validation test asserts, so the created park is at
        // index 2.
        JsonObject park = backend.state().getAsJsonArray("parks").get(2).getAsJsonObject();
        assertEquals("南京路停车点", park.get("parkName").getAsString());
        assertEquals(80, park.get("parkDistance").getAsInt());
        assertTrue(park.get("parkPic").getAsString().startsWith("/files/"));
        assertTrue(titles(activity).contains("南京路停车点"));
        // After the save, the circle takes the new park's 80 m radius.
        assertEquals(80, activity.circle.getRadius(), 0);
    }

    @Test
    public void parkNeedsNameRadiusInRangeAndAnUnusedName() {
        Backend backend = TestApp.backend();
        ParkActivity activity = openParks(backend);
        click(activity.findViewById(R.id.set_park));
        assertEquals("请输入停车场名称", toast());
        activity.parkName.setText("友谊路停车点");
        // 201 is one past the upper bound of the range, so the range toast is shown instead of the
        // dialog.
        activity.radius.setText("201");
        click(activity.findViewById(R.id.set_park));
        assertEquals("停车场范围50-200米", toast());
        // 50 is the lower bound and passes the range check, so the next refusal comes from the
        // name already used by a seeded park.
        activity.radius.setText("50");
        setPark(activity);
        assertEquals("停车场名字重复，请重新设置!", toast());
        // The refused save leaves the backend with its two seeded parks.
        assertEquals(2, backend.state().getAsJsonArray("parks").size());
    }

    /** Opens the parks screen as the drawer does, once its parks are drawn and the map has settled. */
    private static ParkActivity openParks(Backend backend) {
        TestApp.loginManager();
        // A plain Activity is enough to call JumpToParkActivity; the intent it starts is then read
        // back and used to build the park screen.
        Activity drawer = Robolectric.buildActivity(Activity.class).setup().get();
        ParkActivity.JumpToParkActivity(drawer);
        Intent intent = shadowOf(drawer).getNextStartedActivity();
        ParkActivity activity = Robolectric.buildActivity(ParkActivity.class, intent).setup().get();
        // Waits for three markers to be drawn before the map is settled.
        TestApp.waitFor(() -> activity.aMap.getMapScreenMarkers().size() == 3);
        // The map draws nothing here, so it never reports that the camera settled: the test does.
        activity.onMapStable();
        // Runs 800 ms of main-looper time so that work posted after onMapStable is done before the
        // test continues.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        return activity;
    }

    private static void setPark(ParkActivity activity) {
        // Clears older toasts so the wait ends only on the toast produced by this save.
        ShadowToast.reset();
        click(activity.findViewById(R.id.set_park));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        TestApp.waitFor(() -> ShadowToast.getLatestToast() != null);
        // Gives the screen 800 ms to redraw markers and the circle after the save, which the
        // creation test then checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
    }

    private static List<String> titles(ParkActivity activity) {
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
