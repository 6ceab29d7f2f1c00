/*
 * Drives the password screen under Robolectric against the stub backend that TestApp.backend()
 * sets up. The reset test asks for a code and first submits a code that is sure to be wrong. It
 * then submits the real code and checks the stored password. The other test opens the screen in
 * change mode for a logged-in manager and checks that the mobile field is prefilled and locked.
 */
package com.mirelix.manager.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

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
public class ForgetActivityTest {

    @Test
    public void resetForgottenPassword() {
        Backend backend = TestApp.backend();
        // The boolean passed to newIntent picks the mode: true here is the reset flow, and false
        // in the test below opens it for a logged-in user.
        Activity activity = Robolectric.buildActivity(ForgetActivity.class,
                ForgetActivity.newIntent(RuntimeEnvironment.getApplication(), true)).setup().get();
        ((EditText) activity.findViewById(R.id.mobile_txt)).setText("13800000001");
        activity.findViewById(R.id.send_check_code_btn).performClick();
        // Sending the code is asynchronous, so the test waits until the backend has recorded a
        // code for this number before reading it.
        TestApp.waitFor(() -> backend.lastCheckCode("13800000001") != null);

        ((EditText) activity.findViewById(R.id.check_code)).setText("000000".equals(backend.lastCheckCode("13800000001")) ? "111111" : "000000");
        ((EditText) activity.findViewById(R.id.password_txt)).setText("abcdef");
        // The code field holds whichever of "000000" or "111111" the backend did not send, so this
        // submit always fails; for example, if "000000" was sent, "111111" is typed.
        activity.findViewById(R.id.btn_submit).performClick();
        TestApp.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.error_check_code_wrong), toastText());

        ((EditText) activity.findViewById(R.id.check_code)).setText(backend.lastCheckCode("13800000001"));
        activity.findViewById(R.id.btn_submit).performClick();
        // A successful reset finishes the activity, which is the signal that the toast and the
        // backend can now be checked.
        TestApp.waitFor(activity::isFinishing);
        assertEquals("密码修改成功!", toastText());
        // Reads the password of the first account in the backend's state, which is the account for
        // this mobile.
        assertEquals("abcdef", backend.state().getAsJsonArray("accounts").get(0).getAsJsonObject().get("password").getAsString());
    }

    @Test
    public void changePasswordUsesTheUsersOwnMobile() {
        TestApp.backend();
        // loginManager stores a logged-in user, and the screen takes that user's mobile instead of
        // asking for one.
        TestApp.loginManager();
        Activity activity = Robolectric.buildActivity(ForgetActivity.class,
                ForgetActivity.newIntent(RuntimeEnvironment.getApplication(), false)).setup().get();
        EditText mobile = (EditText) activity.findViewById(R.id.mobile_txt);
        assertEquals("13800000001", mobile.getText().toString());
        assertTrue(!mobile.isEnabled());
    }

    private static String toastText() {
        // Toasts here use a custom view, so the text is read from its toast_txt view rather than
        // from the toast itself.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_txt)).getText().toString();
    }
}
