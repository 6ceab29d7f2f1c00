/*
 * Robolectric tests of SwitchMainActivity for vehicle SITA0001. They cover handing the main role
 * to the listed secondary owner, keeping the tapped owner across a reload when the screen returns,
 * and the refusal when the logged-in account is not main. open() logs in, starts the screen, waits
 * for the one-row owner list and lays it out. It then taps that row and save, and waits for any
 * toast. toast() reads the message from the toast's own layout.
 */
package com.mirelix.manager.ownerrent.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mirelix.manager.R;
import com.mirelix.manager.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SwitchMainActivityTest {

    private SwitchMainActivity open() {
        TestApp.loginManager();
        // The controllerId extra picks the vehicle whose bindings the screen lists and changes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SwitchMainActivity.class).putExtra("controllerId", "SITA0001");
        SwitchMainActivity activity = Robolectric.buildActivity(SwitchMainActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.owner_list);
        // The seed's vehicle has two bindings, but the list shows a single owner row.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Without a manual measure and layout no rows exist, and findViewHolderForAdapterPosition
        // returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_owner_item).performClick();
        activity.findViewById(R.id.save_btn).performClick();
        // Any toast ends the wait, whether it reports success or refusal; callers then check its
        // text.
        TestApp.waitFor(() -> ShadowToast.getLatestToast() != null);
        return activity;
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_txt)).getText().toString();
    }

    private static JsonArray bindings(JsonObject state) {
        // Bindings are read from the first vehicle. Index 0 is the logged-in account and index 1
        // is the other owner in the seed.
        return state.getAsJsonArray("vehicles").get(0).getAsJsonObject().getAsJsonArray("bindings");
    }

    @Test
    public void handMainAccountToSecondAccount() {
        Backend backend = TestApp.backend();
        SwitchMainActivity activity = open();
        assertEquals("主账号切换成功!", toast());
        // After a successful switch the screen finishes itself, so the test waits for that before
        // reading the state.
        TestApp.waitFor(activity::isFinishing);
        // The main flag moved from binding 0 to binding 1.
        assertEquals(0, bindings(backend.state()).get(0).getAsJsonObject().get("isMain").getAsInt());
        assertEquals(1, bindings(backend.state()).get(1).getAsJsonObject().get("isMain").getAsInt());
    }

    @Test
    public void tappedOwnerStaysChosenWhenTheListReloads() {
        JsonObject seed = JsonParser.parseString(TestApp.seed()).getAsJsonObject();
        // A third binding for 20001 as a secondary account makes the list show two rows.
        bindings(seed).add(JsonParser.parseString("{\"accountId\": \"20001\", \"isMain\": 0}"));
        Backend backend = TestApp.backend(seed.toString());
        TestApp.loginManager();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SwitchMainActivity.class).putExtra("controllerId", "SITA0001");
        ActivityController<SwitchMainActivity> screen = Robolectric.buildActivity(SwitchMainActivity.class, intent).setup();
        RecyclerView list = (RecyclerView) screen.get().findViewById(R.id.owner_list);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // Position 1 is account 20001, which sits at bindings index 2.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.layout_owner_item).performClick();

        // in the background meanwhile, another account is bound; back on the screen the list reloads
        JsonObject state = backend.state();
        // Binds 20002 in the backend's state only, so the screen learns of it only when it
        // reloads.
        bindings(state).add(JsonParser.parseString("{\"accountId\": \"20002\", \"isMain\": 0}"));
        backend.reset(state.toString());
        // This stop and restart cycle is what triggers the reload that grows the list to 3 rows.
        screen.pause().stop().restart().start().resume();
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 3);
        TestApp.click(screen.get().findViewById(R.id.save_btn));
        TestApp.waitFor(screen.get()::isFinishing);
        // Index 2 is 20001, the owner tapped before the reload, and not the newly added 20002.
        assertEquals(1, bindings(backend.state()).get(2).getAsJsonObject().get("isMain").getAsInt());
    }

    @Test
    public void onlyTheMainAccountMaySwitch() {
        JsonObject seed = JsonParser.parseString(TestApp.seed()).getAsJsonObject();
        // Swaps the flags so the logged-in account at index 0 is only secondary.
        bindings(seed).get(0).getAsJsonObject().addProperty("isMain", 0);
        bindings(seed).get(1).getAsJsonObject().addProperty("isMain", 1);
        TestApp.backend(seed.toString());
        SwitchMainActivity activity = open();
        assertEquals("无权切换副账号!", toast());
        // After the refusal the screen stays open.
        assertFalse(activity.isFinishing());
    }
}
