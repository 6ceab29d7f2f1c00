/*
 * Drives the rent pricing screen the way a manager reaches it. open() logs in, opens the vehicle
 * details screen for a first vehicle, waits for its rent summary, taps the rent row and builds the
 * pricing screen from the intent that tap started. Each test edits prices there and hands the
 * result back with returnToCarMessage(). It then checks the summary text and the pricing the
 * backend stored, read by prices().
 */
package com.mirelix.manager.ownerrent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mirelix.manager.R;
import com.mirelix.manager.TestApp;
import com.mirelix.manager.ownerrent.setting.CarMessageActivity;
import com.mirelix.manager.rest.model.Car;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class RentTypeActivityTest {
    CarMessageActivity carMessage;
    /**
     * The intent the details screen started; receiveResult uses it to match the result to that
     * request.
     */
    Intent started;
    RentTypeActivity activity;

    /** The first vehicle's details (extras as the vehicle list gives them), then its rent pricing. */
    private void open() {
        TestApp.loginManager();
        Car car = new Car();
        car.controllerId = "SITA0001";
        car.sn = "SN0001";
        car.type = 1;
        carMessage = Robolectric.buildActivity(CarMessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CarMessageActivity.class).putExtra("car", car)).setup().get();
        // The rent row is tapped only once the summary shows some text.
        TestApp.waitFor(() -> rentType().length() > 0);
        carMessage.findViewById(R.id.rent_type_layout).performClick();
        // Runs the work the click posted on the main looper before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        started = shadowOf(carMessage).getNextStartedActivity();
        activity = Robolectric.buildActivity(RentTypeActivity.class, started).setup().get();
    }

    private String rentType() {
        return ((TextView) carMessage.findViewById(R.id.rent_type)).getText().toString();
    }

    private void returnToCarMessage() {
        ShadowActivity shadow = shadowOf(activity);
        shadowOf(carMessage).receiveResult(started, shadow.getResultCode(), shadow.getResultIntent());
    }

    private static JsonObject prices(Backend backend) {
        // The pricing sits under moneyConfig of the first entry in the backend's vehicles array.
        return backend.state().getAsJsonArray("vehicles").get(0).getAsJsonObject().getAsJsonObject("moneyConfig");
    }

    @Test
    public void rentPricing() {
        Backend backend = TestApp.backend();
        open();
        assertEquals("30.0", ((EditText) activity.findViewById(R.id.money_day)).getText().toString());
        activity.findViewById(R.id.sb_money_day).performClick();
        ((EditText) activity.findViewById(R.id.money_month)).setText("380");
        RecyclerView minRent = (RecyclerView) activity.findViewById(R.id.min_rent_list);
        // Until the list is measured and laid out it has no bound rows, and
        // findViewHolderForAdapterPosition(1) would return null.
        minRent.measure(0, 0);
        minRent.layout(0, 0, 1000, 1000);
        minRent.findViewHolderForAdapterPosition(1).itemView.performClick();
        activity.findViewById(R.id.btn_submit).performClick();
        TestApp.waitFor(activity::isFinishing);

        returnToCarMessage();
        // Right after the result, the summary has a trailing space and no daily mode. The wait
        // that follows expects the same modes in another order without it.
        assertEquals("时租 月租 15分钟内 ", rentType());
        TestApp.waitFor(() -> rentType().equals("15分钟 时租 月租"));
        assertEquals(0, prices(backend).get("isMoneyDay").getAsInt());
        assertEquals(380, prices(backend).get("moneyMonth").getAsInt());
    }

    @Test
    public void leavingWithoutSavingGivesTheModesInForce() {
        Backend backend = TestApp.backend();
        open();
        // Turning the daily mode off and giving an unparseable hourly price makes submit refuse
        // with a toast and keep the screen open.
        activity.findViewById(R.id.sb_money_day).performClick();
        ((EditText) activity.findViewById(R.id.money_hour)).setText(".");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入正确的价格!", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_txt)).getText().toString());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.btn_back).performClick();
        returnToCarMessage();
        // After back, the summary still lists the daily mode and the backend still holds
        // isMoneyDay 1, so the switch that was never submitted changed nothing.
        assertEquals("时租 日租 月租 30分钟内 ", rentType());
        assertEquals(1, prices(backend).get("isMoneyDay").getAsInt());
    }
}
