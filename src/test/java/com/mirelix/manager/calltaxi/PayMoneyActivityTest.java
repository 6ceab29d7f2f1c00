/*
 * Tests the payment screen of trip R1001 against the stub backend. The call-taxi screen starts it
 * for a result, a coupon is picked through CouponActivity's result, and the test checks the
 * amounts shown and the trip and coupon states the server ends up with. One test leaves a fare
 * unpaid and checks that leaving the screen is refused; the other uses a coupon that covers the
 * fare and follows the result back to the main screen.
 */
package com.mirelix.manager.calltaxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mirelix.manager.R;
import com.mirelix.manager.TestApp;
import com.mirelix.manager.ownerrent.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class PayMoneyActivityTest {
    Backend backend;
    CallTaxiActivity callTaxi;
    Intent payIntent;
    PayMoneyActivity screen;

    /**
     * Reads a TextView of the payment screen; screen must already be set by payWithCoupon.
     */
    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The first route in the server's current state, which the state checks read.
     */
    private JsonObject trip() {
        return backend.state().getAsJsonArray("routes").get(0).getAsJsonObject();
    }

    /** Opens the payment of trip R1001 (25 元) from the call-taxi screen, takes the coupon at the row and pays. */
    private void payWithCoupon(int row) {
        // Resets the server to the seed and clears the EventBus, so each test starts from the same
        // data.
        backend = TestApp.backend();
        TestApp.loginManager();
        callTaxi = Robolectric.buildActivity(CallTaxiActivity.class, new Intent().putExtra("tripId", "R1001")).setup().get();
        // The call-taxi screen starts the payment screen for a result while it sets up; that
        // intent is used here to build a real PayMoneyActivity.
        payIntent = shadowOf(callTaxi).getNextStartedActivityForResult().intent;
        screen = Robolectric.buildActivity(PayMoneyActivity.class, payIntent).setup().get();
        // Both fields fill only after the server's answers reach the main looper, so the test
        // keeps waiting instead of idling once.
        TestApp.waitFor(() -> !text(R.id.start_msg).isEmpty() && !text(R.id.coupon_msg_select).isEmpty());
        assertEquals("天津站", text(R.id.end_msg));
        assertEquals("实付25.0元", text(R.id.real_pay_msg));
        assertEquals("2张可用", text(R.id.coupon_msg_select));

        screen.findViewById(R.id.layout_select_coupon).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class, pick.intent).setup().get();
        ListView list = (ListView) coupons.findViewById(R.id.coupon_list);
        // The click finishes the picker with the chosen coupon as its result.
        list.performItemClick(null, row, 0);
        assertTrue(coupons.isFinishing());
        // Robolectric doesn't pass results between activities by itself, so the picker's result is
        // handed to the payment screen here.
        shadowOf(screen).receiveResult(pick.intent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        screen.findViewById(R.id.btn_pay).performClick();
    }

    @Test
    public void paysATrip() {
        payWithCoupon(1);
        assertEquals("代金券抵扣5.0元", text(R.id.coupon_msg));
        // 25.0 less the 5.0 coupon leaves 20.0.
        assertEquals("实付20.0元", text(R.id.real_pay_msg));
        // Alipay's PayTask answers here without a payment, so the trip stays unpaid.
        TestApp.waitFor(() -> !ShadowLog.getLogsForTag(PayMoneyActivity.TAG).isEmpty());
        assertEquals(4, trip().get("state").getAsInt());
        screen.onBackPressed();
        // Back is refused while the trip is unpaid: the screen stays open and shows a toast.
        assertFalse(screen.isFinishing());
        assertEquals("请完成支付!", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_txt)).getText());
    }

    @Test
    public void aCouponCoveringTheFarePaysWithoutAlipayAndGoesBackToTheMainScreen() {
        payWithCoupon(0);
        // With the whole fare covered, the screen finishes by itself after the server call, with
        // no Alipay step.
        TestApp.waitFor(() -> screen.isFinishing());
        assertEquals(6, trip().get("state").getAsInt());
        // The server's first coupon now has state 1.
        assertEquals(1, backend.state().getAsJsonArray("coupons").get(0).getAsJsonObject().get("state").getAsInt());
        // Hands the payment screen's result back to the call-taxi screen, which then starts
        // MainActivity and finishes.
        shadowOf(callTaxi).receiveResult(payIntent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals(MainActivity.class.getName(), shadowOf(callTaxi).getNextStartedActivity().getComponent().getClassName());
        assertTrue(callTaxi.isFinishing());
    }
}
