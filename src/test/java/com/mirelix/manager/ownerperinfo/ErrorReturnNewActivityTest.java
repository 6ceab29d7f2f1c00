/*
 * Tests the three-tab problem orders screen reached from MoreActivity. A mobile search fills the
 * lease, unpaid and finished tabs, each a fragment with its own RecyclerView. Tests act on the
 * first row of a tab. Cancelling and assisted return go through a confirmation dialog and empty
 * the lease tab. The unpaid tab's price dialog and the finished tab's refund dialog check the
 * typed amounts before sending. Each test then checks the toast and the trip or account stored by
 * the backend.
 */
package com.mirelix.manager.ownerperinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mirelix.manager.R;
import com.mirelix.manager.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ErrorReturnNewActivityTest {

    @Test
    public void searchProblemOrdersInThreeTabs() {
        TestApp.backend();
        ErrorReturnNewActivity activity = open();
        assertEquals("津A0002", text(row(activity, LeaseOrderFragment.class), R.id.car_num_txt));
        assertEquals("开启", text(row(activity, LeaseOrderFragment.class), R.id.car_state_txt));
        assertEquals("10.0元", text(row(activity, UnpayOrderFragment.class), R.id.total_money_txt));
        assertEquals("30.0元", text(row(activity, FinishOrderFragment.class), R.id.total_money_txt));
        TestApp.click(activity.findViewById(R.id.finish_txt));
        // Clicking the finished tab title moves the pager to index 2, the third page.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.order_pager)).getCurrentItem());
    }

    @Test
    public void cancelOrder() {
        Backend backend = TestApp.backend();
        ErrorReturnNewActivity activity = open();
        row(activity, LeaseOrderFragment.class).findViewById(R.id.cancel_txt).performClick();
        confirm("确认取消该订单？");
        // The lease row leaves the adapter once the cancel succeeds.
        TestApp.waitFor(() -> rows(activity, LeaseOrderFragment.class).getAdapter().getItemCount() == 0);
        assertEquals("取消成功", toast());
        // Trip 0 is the lease order; cancelling leaves it in state 7, while the assisted return
        // below leaves state 3.
        assertEquals(7, trip(backend, 0).get("state").getAsInt());
    }

    @Test
    public void assistedReturn() {
        Backend backend = TestApp.backend();
        ErrorReturnNewActivity activity = open();
        row(activity, LeaseOrderFragment.class).findViewById(R.id.return_txt).performClick();
        confirm("确认协助该用户还车？");
        TestApp.waitFor(() -> rows(activity, LeaseOrderFragment.class).getAdapter().getItemCount() == 0);
        assertEquals("还车成功!", toast());
        assertEquals(3, trip(backend, 0).get("state").getAsInt());
    }

    @Test
    public void changeUnpaidPrice() {
        Backend backend = TestApp.backend();
        ErrorReturnNewActivity activity = open();
        row(activity, UnpayOrderFragment.class).findViewById(R.id.change_money_txt).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText rent = dialog.findViewById(R.id.car_money_txt);
        // a lone dot counts as 0; typed before the dot goes in, a second decimal does not
        rent.setText(".");
        ((EditText) dialog.findViewById(R.id.park_money_txt)).setText(".");
        // With both fields holding just ".", each counts as 0, so the total reads 0.0元.
        assertEquals("0.0元", text(dialog.findViewById(R.id.change_total_money_txt), 0));
        rent.setText("1.25");
        rent.getText().append("3");
        rent.getText().insert(0, "1");
        // After "1.25", appending "3" is refused, while inserting "1" at the front gives "11.25".
        assertEquals("11.25", rent.getText().toString());
        rent.setText("8");
        ((EditText) dialog.findViewById(R.id.park_money_txt)).setText("1.5");
        // The total is rent plus parking: 8 + 1.5 = 9.5.
        assertEquals("9.5元", text(dialog.findViewById(R.id.change_total_money_txt), 0));
        dialog.findViewById(R.id.ensure).performClick();
        // The row refreshes after the change, so the test waits for its total to show the new
        // price.
        TestApp.waitFor(() -> "9.5元".equals(text(row(activity, UnpayOrderFragment.class), R.id.total_money_txt)));
        assertEquals("修改价格成功", toast());
        // Trip 2 is the unpaid order, and its paymentTotal takes the new total.
        assertEquals(9.5, trip(backend, 2).get("paymentTotal").getAsDouble(), 0);
    }

    @Test
    public void refundPartOfFinishedOrder() {
        Backend backend = TestApp.backend();
        ErrorReturnNewActivity activity = open();
        View row = row(activity, FinishOrderFragment.class);
        // The refund action stays hidden until the row is expanded by clicking layout_trip.
        assertFalse(row.findViewById(R.id.back_money_txt).isShown());
        row.findViewById(R.id.layout_trip).performClick();
        assertTrue(row.findViewById(R.id.back_money_txt).isShown());
        row.findViewById(R.id.back_money_txt).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ensure).performClick();
        // Confirming with no amount gives an error toast and leaves the dialog open.
        assertEquals("金额输入有误", toast());
        assertTrue(dialog.isShowing());
        EditText rent = dialog.findViewById(R.id.car_money_txt);
        rent.setText(".");
        assertEquals("0.0元", text(dialog.findViewById(R.id.change_total_money_txt), 0));
        rent.setText("12.55");
        rent.getText().append("5");
        // Only two decimals are kept, so the appended 5 is refused.
        assertEquals("12.55", rent.getText().toString());

        rent.setText("25");
        dialog.findViewById(R.id.ensure).performClick();
        TestApp.waitFor(() -> "25.0元".equals(text(row(activity, FinishOrderFragment.class), R.id.total_money_txt)));
        assertEquals("修改价格成功", toast());
        // The first account starts at 435 and drops by the refunded difference, 30 − 25 = 5, to
        // 430.
        assertEquals(430, backend.state().getAsJsonArray("accounts").get(0).getAsJsonObject().get("balance").getAsDouble(), 0);
    }

    /** The problem orders screen as the drawer's "more" reaches it, searched by the renter 张三's mobile. */
    private static ErrorReturnNewActivity open() {
        // Reaching the screen through MoreActivity's click builds it from the intent that
        // MoreActivity actually starts.
        TestApp.loginManager();
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        TestApp.click(more.findViewById(R.id.error_return_layout));
        ErrorReturnNewActivity activity = Robolectric.buildActivity(ErrorReturnNewActivity.class,
                shadowOf(more).getNextStartedActivity()).setup().get();
        ((EditText) activity.findViewById(R.id.search_mobile)).setText("13700000001");
        // Waits until each tab shows one order, so every test can use row 0 of any tab.
        TestApp.waitFor(() -> rows(activity, LeaseOrderFragment.class).getAdapter().getItemCount() == 1
                && rows(activity, UnpayOrderFragment.class).getAdapter().getItemCount() == 1
                && rows(activity, FinishOrderFragment.class).getAdapter().getItemCount() == 1);
        return activity;
    }

    private static RecyclerView rows(ErrorReturnNewActivity activity, Class<?> tab) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                // Returns the list in the first attached fragment of the given class; if there is
                // none, the test fails with that class as the message.
                return f.getView().findViewById(R.id.order_recycler_view);
            }
        }
        throw new AssertionError(tab);
    }

    private static View row(ErrorReturnNewActivity activity, Class<?> tab) {
        RecyclerView rows = rows(activity, tab);
        // A view holder exists only after layout, so the helper waits for position 0 to be bound.
        TestApp.waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        return rows.findViewHolderForAdapterPosition(0).itemView;
    }

    private static void confirm(String question) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Checks the dialog's question before confirming, so a wrong dialog fails the test.
        assertEquals(question, text(dialog.getWindow().findViewById(R.id.content), 0));
        dialog.getWindow().findViewById(R.id.ensure).performClick();
    }

    private static String text(View view, int id) {
        // An id of 0 means the given view is itself the TextView.
        return ((TextView) (id == 0 ? view : view.findViewById(id))).getText().toString();
    }

    private static JsonObject trip(Backend backend, int index) {
        return backend.state().getAsJsonArray("trips").get(index).getAsJsonObject();
    }

    private static String toast() {
        return text(ShadowToast.getLatestToast().getView(), R.id.toast_txt);
    }
}
