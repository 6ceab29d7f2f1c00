package com.mirelix.manager.ownerrent.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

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
        seed.getAsJsonArray("trips").get(1).getAsJsonObject().add("picslList", pics);
        Backend backend = TestApp.backend(seed.toString());
        TestApp.loginManager();
        ReturnConfirmActivity activity = Robolectric.buildActivity(ReturnConfirmActivity.class,
                new Intent().putExtra("tripId", "F1002")).setup().get();
        TextView name = activity.findViewById(R.id.nickname_txt);
        TestApp.waitFor(() -> name.length() > 0);
        assertEquals("李四", name.getText().toString());

        TestApp.click(activity.findViewById(R.id.to_pic_btn));
        Intent photos = shadowOf(activity).getNextStartedActivity();
        assertEquals(backend.url() + "/files/back2.jpg", ((RentTrip) photos.getSerializableExtra("rentTrip")).picslList.get(1));
        ReturnPicActivity pic = Robolectric.buildActivity(ReturnPicActivity.class, photos).setup().get();
        TestApp.click(pic.findViewById(R.id.ok_btn));
        assertTrue(pic.isFinishing());

        // checked: the trip ends and the payment request opens
        TestApp.click(activity.findViewById(R.id.sure_rent_btn));
        TestApp.waitFor(activity::isFinishing);
        assertEquals("通过还车申请!", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_txt)).getText());
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoneyConfirmActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("F1002", pay.getStringExtra("tripId"));
        assertEquals(3, backend.state().getAsJsonArray("trips").get(1).getAsJsonObject().get("state").getAsInt());
    }
}
