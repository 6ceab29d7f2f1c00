/*
 * Checks the alarm switches of AlarmActivity for one controller. open logs in, starts the screen
 * with the controller id and waits until the lock switch shows the loaded state. In the first
 * test, a toggle succeeds and is stored in the backend's vehicle alarms. In the second, the
 * vehicle is removed from the backend first, so the request is refused and the switch falls back
 * to on. The backend has to be created before open is called.
 */
package com.mirelix.manager.ownerrent.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.kyleduo.switchbutton.SwitchButton;
import com.mirelix.manager.R;
import com.mirelix.manager.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class AlarmActivityTest {
    /**
     * Set by open, and swtch looks up switches in it, so open must run first.
     */
    AlarmActivity activity;

    /** Opened with the extra CarMessageActivity gives. */
    private void open() {
        TestApp.loginManager();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlarmActivity.class).putExtra("controllerId", "SITA0001");
        activity = Robolectric.buildActivity(AlarmActivity.class, intent).setup().get();
        // The lock switch turning on marks the settings as loaded, which relies on that alarm
        // being on in the seed.
        TestApp.waitFor(() -> swtch(R.id.sb_is_lock).isChecked());
    }

    private SwitchButton swtch(int id) {
        return (SwitchButton) activity.findViewById(id);
    }

    @Test
    public void alarmSwitches() {
        Backend backend = TestApp.backend();
        open();
        assertTrue(swtch(R.id.sb_is_shake).isChecked());
        assertFalse(swtch(R.id.sb_is_wheel).isChecked());
        // Clicking flips the wheel switch from off to on, which sends the change.
        swtch(R.id.sb_is_wheel).performClick();
        TestApp.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("设置成功!", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_txt)).getText().toString());
        // The wheel alarm is the second entry in the first vehicle's alarms, and its stored state
        // becomes 1.
        JsonObject wheel = backend.state().getAsJsonArray("vehicles").get(0).getAsJsonObject().getAsJsonArray("alarms").get(1).getAsJsonObject();
        assertEquals(1, wheel.get("state").getAsInt());
    }

    @Test
    public void switchRevertsWhenRefused() {
        Backend backend = TestApp.backend();
        open();
        JsonObject state = backend.state();
        // Without its vehicle in the reset state, the backend refuses the next update.
        state.getAsJsonArray("vehicles").remove(0);
        backend.reset(state.toString());
        swtch(R.id.sb_is_shake).performClick();
        // Right after the click the switch shows off, before the refusal has come back.
        assertFalse(swtch(R.id.sb_is_shake).isChecked());
        // Once the refusal is handled, the switch returns to on.
        TestApp.waitFor(() -> swtch(R.id.sb_is_shake).isChecked());
    }
}
