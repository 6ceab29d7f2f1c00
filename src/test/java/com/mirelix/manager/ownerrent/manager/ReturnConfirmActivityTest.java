/*
 * Checks ReturnConfirmActivity, where the manager approves a renter's return. The seed gains two
 * photo paths, and the screen loads the request. The photo button passes the trip, with full photo
 * URLs, to ReturnPicActivity. Approving ends the trip and starts MoneyConfirmActivity for the same
 * id. A second test opens the screen for a trip the server lacks and checks that the own-location
 * marker still appears while the photo button starts nothing.
 */
package com.mirelix.manager.ownerrent.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mirelix.manager.R;
import com.mirelix.manager.TestApp;
import com.mirelix.manager.rest.model.response.RentTrip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ReturnConfirmActivityTest {

    @Test
    public void approveReturnAndSeeItsPhotos() {
        // F1002: the renter 李四 asked to return, with two photos of the vehicle
        JsonObject seed = JsonParser.parseString(TestApp.seed()).getAsJsonObject();
        JsonArray pics = new JsonArray();
        pics.add("/files/back1.jpg");
        pics.add("/files/back2.jpg");
        // The key is spelled picslList, and the second seeded trip is the one asking to return.
        seed.getAsJsonArray("trips").get(1).getAsJsonObject().add("picslList", pics);
        Backend backend = TestApp.backend(seed.toString());
        TestApp.loginManager();
        ReturnConfirmActivity activity = Robolectric.buildActivity(ReturnConfirmActivity.class,
                new Intent().putExtra("tripId", "F1002")).setup().get();
        TextView name = activity.findViewById(R.id.nickname_txt);
        // A non-empty nickname marks the request as loaded.
        TestApp.waitFor(() -> name.length() > 0);
        assertEquals("李四", name.getText().toString());

        TestApp.click(activity.findViewById(R.id.to_pic_btn));
        Intent photos = shadowOf(activity).getNextStartedActivity();
        // Each stored path reaches the photo screen prefixed with the backend's base URL, and the
        // index shows the order of the paths is kept.
        assertEquals(backend.url() + "/files/back2.jpg", ((RentTrip) photos.getSerializableExtra("rentTrip")).picslList.get(1));
        ReturnPicActivity pic = Robolectric.buildActivity(ReturnPicActivity.class, photos).setup().get();
        TestApp.click(pic.findViewById(R.id.ok_btn));
        // The OK button closes the photo screen.
        assertTrue(pic.isFinishing());

        // checked: the trip ends and the payment request opens
        TestApp.click(activity.findViewById(R.id.sure_rent_btn));
        TestApp.waitFor(activity::isFinishing);
        assertEquals("通过还车申请!", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_txt)).getText());
        // After approval the screen both finishes and starts the payment screen, passing the trip
        // id under tripId.
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoneyConfirmActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("F1002", pay.getStringExtra("tripId"));
        // The backend moves this trip's state to 3.
        assertEquals(3, backend.state().getAsJsonArray("trips").get(1).getAsJsonObject().get("state").getAsInt());
    }

    @Test
    public void ownFixesAndPhotosBeforeTheTripLoads() throws Exception {
        // the request is gone from the server (F1009): the own fixes are still drawn, the photos wait
        TestApp.backend();
        TestApp.loginManager();
        // Only fine location is granted here; the provider is enabled before the activity is built
        // so that fixes reach it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager gps = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ReturnConfirmActivity activity = Robolectric.buildActivity(ReturnConfirmActivity.class,
                new Intent().putExtra("tripId", "F1009")).setup().get();
        // myMarker is private, and reading it is how the test tells that the first fix has been
        // drawn.
        Field myMarker = ReturnConfirmActivity.class.getDeclaredField("myMarker");
        myMarker.setAccessible(true);
        // Each of up to 100 rounds feeds one fix, advances the looper half a second and sleeps 20
        // ms; the loop ends early once the marker exists.
        for (int i = 0; i < 100 && myMarker.get(activity) == null; i++) {
            gps.simulateLocation(TestApp.fix(39.09, 117.2));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        }
        assertEquals(39.09, ((Marker) myMarker.get(activity)).getPosition().latitude, 0.01);
        TestApp.click(activity.findViewById(R.id.to_pic_btn));
        // With no trip loaded there are no photos to pass, so no screen is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
