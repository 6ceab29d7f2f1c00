/*
 * Drives the Alipay withdrawal binding flow under Robolectric against the stub backend, from the
 * wallet screen to the saved cash account. The test builds the binding activity from the Intent
 * the wallet's bind image started. It waits for the screen to prefill the account and name, then
 * types new values and asks for an SMS check code. A code made wrong on purpose must be refused
 * before the real code is accepted. Finally it reads the backend's stored cash account back.
 */
package com.mirelix.manager.ownerrent.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mirelix.manager.R;
import com.mirelix.manager.TestApp;
import com.mirelix.manager.ownerperinfo.OverageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class BindAliPayActivityTest {

    @Test
    public void bindWithdrawalAccountWithSmsCode() {
        // The backend handle is kept so that issued check codes and the stored accounts can be
        // read back later.
        Backend backend = TestApp.backend();
        TestApp.loginManager();
        OverageActivity wallet = Robolectric.buildActivity(OverageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OverageActivity.class)).setup().get();
        click(wallet.findViewById(R.id.bind_alipay_img));
        BindAliPayActivity activity = Robolectric.buildActivity(BindAliPayActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        // The account field is filled asynchronously, so the test waits for the phone number to
        // appear before editing the fields.
        TestApp.waitFor(() -> "13800000001".equals(activity.alipayTxt.getText().toString()));
        assertEquals("王经理", activity.nameTxt.getText().toString());

        activity.alipayTxt.setText("wang@example.com");
        activity.nameTxt.setText("王小二");
        click(activity.sendCheckCode);
        // The code is issued for 13800000001, the prefilled number, whatever account is typed; the
        // backend keeps the last code for that number.
        TestApp.waitFor(() -> backend.lastCheckCode("13800000001") != null);
        // A leading "0" makes a code that cannot match, for example 123456 becomes 0123456, so the
        // server must refuse it.
        activity.checkCodeTxt.setText("0" + backend.lastCheckCode("13800000001"));
        click(activity.findViewById(R.id.btn_submit));
        TestApp.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("验证码超时或错误!", toast());

        activity.checkCodeTxt.setText(backend.lastCheckCode("13800000001"));
        click(activity.findViewById(R.id.btn_submit));
        // The test waits on finishing rather than on a toast, because the refusal toast from the
        // first submit already exists and would end the wait at once.
        TestApp.waitFor(activity::isFinishing);
        assertEquals("支付宝账号绑定成功!", toast());
        JsonObject account = backend.state().getAsJsonArray("cashAccounts").get(0).getAsJsonObject();
        assertEquals("wang@example.com", account.get("accountNumber").getAsString());
        assertEquals("王小二", account.get("accountName").getAsString());
    }

    /** A ButterKnife click target takes one click until the main looper has run. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The app's toasts use a custom view, so the text is read from its toast_txt child.
     */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_txt)).getText().toString();
    }
}
