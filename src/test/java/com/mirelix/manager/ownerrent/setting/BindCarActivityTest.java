/*
 * Exercises the vehicle binding screen, which the test opens directly after logging in. One test
 * picks a photo through the screen's popup and returns a real PNG as the picker's result. It then
 * confirms a plate and SN and checks the vehicle stored on the backend. The other test edits the
 * seed so an existing vehicle is held by another main binding, then collects the refusal toasts.
 * confirm() fills both fields, clears the last toast, taps confirm and returns the text of the
 * next toast, so each call reports only its own outcome.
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
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mirelix.manager.R;
import com.mirelix.manager.TestApp;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class BindCarActivityTest {
    /**
     * Set by open(); the helpers and tests all act on this instance.
     */
    BindCarActivity activity;

    /** Nothing in the app starts this screen; the host starts it by Intent. */
    private void open() {
        TestApp.loginManager();
        activity = Robolectric.buildActivity(BindCarActivity.class).setup().get();
    }

    private String confirm(String plate, String sn) {
        ((EditText) activity.findViewById(R.id.plate_num_txt)).setText(plate);
        ((EditText) activity.findViewById(R.id.snid_txt)).setText(sn);
        // Without the reset, the wait below would pass on the previous call's toast and return
        // stale text.
        ShadowToast.reset();
        activity.findViewById(R.id.confirm_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TestApp.waitFor(() -> ShadowToast.getLatestToast() != null);
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_txt)).getText().toString();
    }

    @Test
    public void bindVehicleBySnAndPhoto() throws Exception {
        Backend backend = TestApp.backend();
        open();
        // Tapping the picture row opens a popup window; its photo item starts the picker activity
        // captured below.
        activity.findViewById(R.id.add_car_pic_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_Photo).performClick();
        // An 8x8 PNG is written to the cache so that the Uri returned below points to an actual
        // image file.
        File picture = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker's captured Intent is answered with RESULT_OK and the file Uri, as a picker
        // activity would answer.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));

        assertEquals("绑定成功!", confirm("津A0004", "SN0004"));
        assertTrue(activity.isFinishing());
        // The new vehicle is read as the fourth entry of the backend's vehicles array.
        JsonObject car = backend.state().getAsJsonArray("vehicles").get(3).getAsJsonObject();
        assertEquals("津A0004", car.get("plateNumber").getAsString());
        assertEquals("10001", car.getAsJsonArray("bindings").get(0).getAsJsonObject().get("accountId").getAsString());
        // A stored path under /files/pic shows that the picked photo was uploaded and linked to
        // the vehicle.
        assertTrue(car.get("snPic").getAsString().startsWith("/files/pic"));
    }

    @Test
    public void bindRefusals() {
        JsonObject seed = JsonParser.parseString(TestApp.seed()).getAsJsonObject();
        // Removing the first binding of SITA0001 leaves its former second binding, which is then
        // marked main.
        seed.getAsJsonArray("vehicles").get(0).getAsJsonObject().getAsJsonArray("bindings").remove(0);
        seed.getAsJsonArray("vehicles").get(0).getAsJsonObject().getAsJsonArray("bindings").get(0).getAsJsonObject().addProperty("isMain", 1);
        TestApp.backend(seed.toString());
        open();
        // An empty plate with a valid SN gets the generic input refusal.
        assertEquals("请输入正确信息!", confirm("", "SN0004"));
        assertEquals("车辆已被其他(她)车主绑定!", confirm("津A0001", "SN0001"));
        // A fresh SN with a plate already in use is refused as a duplicate plate.
        assertEquals("车牌号重复!", confirm("津A0002", "SN0004"));
        // Every confirm was refused, so the screen must still be open.
        assertFalse(activity.isFinishing());
    }
}
