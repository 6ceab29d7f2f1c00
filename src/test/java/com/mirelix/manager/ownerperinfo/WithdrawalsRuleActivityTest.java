/*
 * Opens the withdrawal rules screen from the wallet's rule row and checks its toolbar title. The
 * main looper is idled after the click, before the started intent is read and used to build the
 * screen.
 */
package com.mirelix.manager.ownerperinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.mirelix.manager.R;
import com.mirelix.manager.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WithdrawalsRuleActivityTest {

    @Test
    public void withdrawalRules() {
        TestApp.backend();
        TestApp.loginManager();
        OverageActivity wallet = Robolectric.buildActivity(OverageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OverageActivity.class)).setup().get();
        wallet.ruleLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity activity = Robolectric.buildActivity(WithdrawalsRuleActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        // The toolbar title is the only thing checked on the rules screen.
        assertEquals("提现规则", ((TextView) activity.findViewById(R.id.toolbar_title)).getText());
    }
}
