/*
 * Checks the wallet screen against an edited seed. The balance field shows the seeded balance with
 * two decimals. With no cash accounts, the withdraw action shows a toast and opens Alipay binding.
 * Each test edits TestApp.seed() as JSON and passes it to backend() before logging in, so the
 * screen loads from the changed data.
 */
package com.mirelix.manager.ownerperinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mirelix.manager.R;
import com.mirelix.manager.TestApp;
import com.mirelix.manager.ownerrent.setting.BindAliPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OverageActivityTest {

    @Test
    public void walletBalance() {
        JsonObject seed = JsonParser.parseString(TestApp.seed()).getAsJsonObject();
        // A balance of 512.5 on the first account is expected to show as "512.50".
        seed.getAsJsonArray("accounts").get(0).getAsJsonObject().addProperty("balance", 512.5);
        TestApp.backend(seed.toString());
        TestApp.loginManager();
        OverageActivity activity = Robolectric.buildActivity(OverageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OverageActivity.class)).setup().get();
        // The balance loads asynchronously, so the test waits for the text rather than asserting
        // at once.
        TestApp.waitFor(() -> "512.50".equals(activity.overageValue.getText().toString()));
    }

    @Test
    public void withdrawingWithoutAnAccountGoesToBinding() {
        JsonObject seed = JsonParser.parseString(TestApp.seed()).getAsJsonObject();
        // Replacing cashAccounts with an empty array leaves the manager with no bound account.
        seed.add("cashAccounts", new JsonArray());
        TestApp.backend(seed.toString());
        TestApp.loginManager();
        OverageActivity activity = Robolectric.buildActivity(OverageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OverageActivity.class)).setup().get();
        activity.noticeLayout.performClick();
        // The toast comes after the backend answers, so the test waits for it before checking it
        // and the started screen.
        TestApp.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请先绑定支付宝!", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_txt)).getText());
        assertEquals(BindAliPayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
