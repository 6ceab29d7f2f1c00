/*
 * Opens the trade log from the wallet's record icon and checks how the rows render. It looks at an
 * income row and a withdrawal row, with their signed amounts, running balance, status and time.
 * The list is read through its laid-out child views, so the test first waits for both the data and
 * the layout.
 */
package com.mirelix.manager.ownerperinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mirelix.manager.R;
import com.mirelix.manager.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WithdrawalsRecordActivityTest {

    @Test
    public void tradeLog() {
        TestApp.backend();
        TestApp.loginManager();
        OverageActivity wallet = Robolectric.buildActivity(OverageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OverageActivity.class)).setup().get();
        wallet.findViewById(R.id.withdrawals_record_img).performClick();
        WithdrawalsRecordActivity activity = Robolectric.buildActivity(WithdrawalsRecordActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        // getChildAt indexes laid-out rows, so besides the four items, the wait needs at least
        // three children before child 2 is read.
        TestApp.waitFor(() -> activity.withdrawalsList.getAdapter().getCount() == 4 && activity.withdrawalsList.getChildCount() > 2);
        View newest = activity.withdrawalsList.getChildAt(0);
        // Row 0 is the newest entry: an income of 30.0, with 435.0 as the balance after it.
        assertEquals("收入", text(newest, R.id.money_type));
        assertEquals("+30.0", text(newest, R.id.money));
        assertEquals("余额：435.0", text(newest, R.id.balance));
        View withdrawal = activity.withdrawalsList.getChildAt(2);
        // Row 2 is a withdrawal: a negative amount with its status in brackets.
        assertEquals("-300.0", text(withdrawal, R.id.money));
        assertEquals("（提现成功）", text(withdrawal, R.id.statue));
        assertEquals("2025-05-12 10:00:00", text(withdrawal, R.id.time));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
