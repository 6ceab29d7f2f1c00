/*
 * Tests withdrawal from the wallet. open() goes through OverageActivity to WithdrawalsActivity for
 * the seeded manager. withdraw() types an amount and a password, submits, and returns the toast
 * that answers. The first test checks that a good withdrawal lowers the balance and logs a trade.
 * The second test walks through the screen's own checks and then the server's refusals, each
 * caused by reseeding the backend with one changed value while the same screen stays open.
 */
package com.mirelix.manager.ownerperinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class WithdrawalsActivityTest {

    @Test
    public void withdraw() {
        Backend backend = TestApp.backend();
        WithdrawalsActivity activity = open();
        // The amount field starts filled with the whole balance, 435.0.
        assertEquals("435.0", activity.withdrawValue.getText().toString());
        assertEquals("王经理", activity.cardName.getText().toString());
        assertEquals("提现申请提交成功，等待审核!", withdraw(activity, "100", "123456"));
        // A successful request closes the screen.
        assertEquals(true, activity.isFinishing());
        JsonObject state = backend.state();
        // 435 − 100 leaves 335.
        assertEquals(335, state.getAsJsonArray("accounts").get(0).getAsJsonObject().get("balance").getAsDouble(), 0);
        JsonArray trades = state.getAsJsonArray("tradeLogs");
        // The new trade is the last entry in tradeLogs, stored with type 9, state 0 and money 100.
        JsonObject trade = trades.get(trades.size() - 1).getAsJsonObject();
        assertEquals(9, trade.get("tradeType").getAsInt());
        assertEquals(0, trade.get("tradeState").getAsInt());
        assertEquals(100, trade.get("money").getAsDouble(), 0);
    }

    @Test
    public void amountChecksThenEachServerAnswer() {
        TestApp.backend();
        WithdrawalsActivity activity = open();
        // The first five answers come from checks on the screen itself: a missing password, a lone
        // "." amount, more than 5000.0, less than 10.0, and more than the 435 balance.
        assertEquals("请完善信息!", withdraw(activity, "100", ""));
        assertEquals("请完善信息!", withdraw(activity, ".", "123456"));
        assertEquals("提取金额不能超过5000.0元!", withdraw(activity, "5000.01", "123456"));
        assertEquals("提取金额不能小于10.0元!", withdraw(activity, "9.99", "123456"));
        assertEquals("余额不足，无法提现!", withdraw(activity, "435.01", "123456"));
        // A wrong password passes the screen checks and is refused by the server.
        assertEquals("登录密码验证失败!", withdraw(activity, "100", "654321"));
        // Each reseed changes one value, so the server refuses for a different reason each time: a
        // balance of 50 below the 100 asked, maxMoney of 80, perDay of 0, then toHour of 0.
        TestApp.backend(seed("accounts", "balance", 50));
        assertEquals("账户余额不足!", withdraw(activity, "100", "123456"));
        TestApp.backend(seed("withdraw", "maxMoney", 80));
        assertEquals("提现金额应在10.0-5000.0之间!", withdraw(activity, "100", "123456"));
        TestApp.backend(seed("withdraw", "perDay", 0));
        assertEquals("提现次数超出限制!", withdraw(activity, "100", "123456"));
        TestApp.backend(seed("withdraw", "toHour", 0));
        assertEquals("不在提现时间内!", withdraw(activity, "100", "123456"));
    }

    /** The withdrawal screen as the wallet opens it for the seed's manager, whose account is bound. */
    private static WithdrawalsActivity open() {
        TestApp.loginManager();
        OverageActivity wallet = Robolectric.buildActivity(OverageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OverageActivity.class)).setup().get();
        // Waits for the balance to load before clicking withdraw; in this seed the manager has a
        // bound account, so the click leads to the withdrawal screen.
        TestApp.waitFor(() -> "435.00".equals(wallet.overageValue.getText().toString()));
        wallet.noticeLayout.performClick();
        // The next screen starts asynchronously, so the test peeks until an intent exists and only
        // then takes it.
        TestApp.waitFor(() -> shadowOf(wallet).peekNextStartedActivity() != null);
        WithdrawalsActivity activity = Robolectric.buildActivity(WithdrawalsActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        // Once loaded, the account field shows the bound mobile.
        TestApp.waitFor(() -> activity.cardNum.getText().toString().equals("13800000001"));
        return activity;
    }

    /** Asks to withdraw the amount and gives the toast that answers. */
    private static String withdraw(WithdrawalsActivity activity, String money, String password) {
        // Clearing earlier toasts lets the wait below see only this attempt's answer.
        ShadowToast.reset();
        activity.withdrawValue.setText(money);
        activity.password.setText(password);
        activity.withdrawSure.performClick();
        TestApp.waitFor(() -> ShadowToast.getLatestToast() != null);
        // Runs the main looper, so queued work from this attempt finishes before the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_txt)).getText().toString();
    }

    /** The example seed with one value of the manager's account or of the withdrawal rules changed. */
    private static String seed(String part, String key, double value) {
        JsonObject seed = JsonParser.parseString(TestApp.seed()).getAsJsonObject();
        // "withdraw" is a single object in the seed, while the other parts are arrays whose first
        // entry is the one changed.
        JsonObject o = part.equals("withdraw") ? seed.getAsJsonObject(part) : seed.getAsJsonArray(part).get(0).getAsJsonObject();
        o.addProperty(key, value);
        return seed.toString();
    }
}
