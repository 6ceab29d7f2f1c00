/*
 * Exercises the return-by-phone screen. Typing a renter's mobile into search_mobile starts a
 * lookup with no button press. The result either fills the order card or shows no_order_notice.
 * The first test also places a call and forces a return through a confirmation dialog, then checks
 * the trip's state in the backend. The other tests check the empty result and that it hides the
 * card left from an earlier search.
 */
package com.mirelix.manager.ownerperinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mirelix.manager.R;
import com.mirelix.manager.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ErrorReturnActivityTest {

    @Test
    public void returnByPhoneNumber() {
        Backend backend = TestApp.backend();
        ErrorReturnActivity activity = open();
        ((EditText) activity.findViewById(R.id.search_mobile)).setText("13700000001");
        // The search runs on text change, so the test waits until the card shows a plate.
        TestApp.waitFor(() -> !text(activity, R.id.car_num_txt).isEmpty());
        assertEquals("津A0002", text(activity, R.id.car_num_txt));
        assertEquals("张三", text(activity, R.id.user_name_txt));
        assertEquals("开", text(activity, R.id.is_open_txt));

        // the call is started from the application context, so it needs a new task
        activity.findViewById(R.id.call_img).performClick();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The call is an ACTION_CALL with a tel: URI built from the searched mobile.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13700000001", call.getDataString());
        assertTrue((call.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Returning asks for confirmation in a dialog, and clicking its ensure button sends the
        // request.
        TestApp.click(activity.findViewById(R.id.error_return_btn));
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.ensure).performClick();
        View order = activity.findViewById(R.id.layout_order);
        // A successful return hides the order card.
        TestApp.waitFor(() -> order.getVisibility() == View.GONE);
        assertEquals("还车成功!", toast());
        // The first trip in the backend's state is the returned order, and its state must now be
        // 3.
        assertEquals(3, backend.state().getAsJsonArray("trips").get(0).getAsJsonObject().get("state").getAsInt());
    }

    @Test
    public void noOrderForTheNumber() {
        TestApp.backend();
        ErrorReturnActivity activity = open();
        ((EditText) activity.findViewById(R.id.search_mobile)).setText("13900000000");
        View order = activity.findViewById(R.id.layout_order);
        // With no order, the notice shows and the card stays hidden.
        TestApp.waitFor(() -> activity.findViewById(R.id.no_order_notice).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, order.getVisibility());
        // The return dialog still appears without a loaded order, and confirming it ends in an
        // error toast.
        TestApp.click(activity.findViewById(R.id.error_return_btn));
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.ensure).performClick();
        assertEquals("订单异常，请重试!", toast());
    }

    @Test
    public void noOrderLeavesNoCardOfTheLastSearch() {
        TestApp.backend();
        ErrorReturnActivity activity = open();
        EditText search = (EditText) activity.findViewById(R.id.search_mobile);
        search.setText("13700000001");
        TestApp.waitFor(() -> !text(activity, R.id.car_num_txt).isEmpty());
        assertTrue(activity.findViewById(R.id.car_num_txt).isShown());

        // A second search for an unknown number must clear the card from the first search, not
        // just show the notice next to it.
        search.setText("13900000000");
        TestApp.waitFor(() -> activity.findViewById(R.id.no_order_notice).isShown());
        assertEquals("未找到租赁中的订单", text(activity, R.id.no_order_notice));
        // isShown also checks parent views, so each field of the card counts as hidden whether it
        // or its container is gone.
        for (int id : new int[] {R.id.car_num_txt, R.id.start_time_txt, R.id.car_img, R.id.call_img,
                R.id.user_name_txt, R.id.mobile_txt, R.id.rent_status, R.id.is_open_txt}) {
            assertFalse(activity.findViewById(id).isShown());
        }
    }

    private static ErrorReturnActivity open() {
        // Logs the manager in first, so the screen is built with a current user.
        TestApp.loginManager();
        return Robolectric.buildActivity(ErrorReturnActivity.class).setup().get();
    }

    private static String text(ErrorReturnActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_txt)).getText().toString();
    }
}
