/*
 * Robolectric tests of MyStoreActivity against the in-memory backend. One test empties the seed's
 * stores and checks that entering a name and confirming creates a store for account 10001. The
 * other checks that the existing store's name loads into the form and that a renamed store is
 * saved with its latitude kept. Each test builds the backend before calling open(), which logs the
 * manager in and then builds the screen.
 */
package com.mirelix.manager.ownerrent.setting;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mirelix.manager.R;
import com.mirelix.manager.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MyStoreActivityTest {

    @Test
    public void createStoreWhenThereIsNone() {
        JsonObject seed = JsonParser.parseString(TestApp.seed()).getAsJsonObject();
        seed.add("stores", new JsonArray());
        Backend backend = TestApp.backend(seed.toString());
        MyStoreActivity activity = open();
        TestApp.waitFor(() -> "请设置店铺位置！".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) activity.findViewById(R.id.store_name_txt)).setText("南京路店");
        // before the map has settled there is no position yet: the tap waits for it
        TestApp.click(activity.findViewById(R.id.ok_btn));
        // the map draws nothing here, so it never reports that it settled under the pin: the test does
        activity.onMapStable();
        // Only this second tap, made after onMapStable, is expected to submit; the first tap is
        // left waiting.
        TestApp.click(activity.findViewById(R.id.ok_btn));
        TestApp.waitFor(() -> "店铺信息设置成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The new store is the only element of the emptied array, so it is at index 0.
        JsonObject store = backend.state().getAsJsonArray("stores").get(0).getAsJsonObject();
        assertEquals("南京路店", store.get("houseName").getAsString());
        assertEquals("10001", store.get("adminId").getAsString());
    }

    @Test
    public void updateTheStore() {
        Backend backend = TestApp.backend();
        MyStoreActivity activity = open();
        EditText name = activity.findViewById(R.id.store_name_txt);
        // The name is filled in asynchronously after the screen starts, so the test waits until
        // the field is non-empty before comparing.
        TestApp.waitFor(() -> name.length() > 0);
        assertEquals("友谊路店", name.getText().toString());
        name.setText("友谊路二店");
        TestApp.click(activity.findViewById(R.id.ok_btn));
        TestApp.waitFor(() -> "店铺信息更新成功！".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject store = backend.state().getAsJsonArray("stores").get(0).getAsJsonObject();
        assertEquals("友谊路二店", store.get("houseName").getAsString());
        // Only the name was edited, so the store's latitude must come through the update
        // unchanged; the 1e-9 tolerance absorbs double rounding.
        assertEquals(39.08662, store.get("lat").getAsDouble(), 1e-9);
    }

    /**
     * The manager is logged in before the activity is created, and setup() runs it through create,
     * start and resume.
     */
    private static MyStoreActivity open() {
        TestApp.loginManager();
        return Robolectric.buildActivity(MyStoreActivity.class).setup().get();
    }
}
