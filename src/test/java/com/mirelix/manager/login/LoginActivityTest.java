/*
 * Checks the login screen against the stub backend. A good login stores the current user and goes
 * to MainActivity. An empty field or a refused login keeps the screen open with a field error or a
 * toast. A user who is already stored skips the form entirely. Each test builds its backend before
 * the activity, and the login helper fills both fields and then clicks the button.
 */
package com.mirelix.manager.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.mirelix.manager.R;
import com.mirelix.manager.TestApp;
import com.mirelix.manager.ownerrent.main.MainActivity;
import com.mirelix.manager.utils.PersistUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void logIn() {
        TestApp.backend();
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login(activity, "13800000001", "123456");
        // Finishing marks the login as done; only after that are the started intent and the
        // persisted user checked.
        TestApp.waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The stored user's account id is 10001, and its XMPP user is the same id as text.
        assertEquals(10001L, (long) PersistUtils.getCurrentUser().getAccountId());
        assertEquals("10001", PersistUtils.getCurrentUser().getXmppUser());
    }

    @Test
    public void emptyFieldAndRefusedLoginAreShown() {
        TestApp.backend();
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // An empty mobile is caught on the screen itself: the field gets an error, and no toast
        // needs to be waited for.
        login(activity, "", "123456");
        assertNotNull(((EditText) activity.findViewById(R.id.mobile_txt)).getError());

        login(activity, "13800000001", "000000");
        // A wrong password is refused by the backend, and the refusal arrives as a toast.
        TestApp.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("密码错误!", toastText());
        login(activity, "13900000000", "123456");
        // The wait is on the exact text, because the earlier toast stays the latest until the new
        // one arrives.
        TestApp.waitFor(() -> "该手机号未注册!".equals(toastText()));
        // Neither refusal stores a user or closes the screen.
        assertNull(PersistUtils.getCurrentUser());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void storedUserOpensTheMainScreenAtOnce() {
        TestApp.backend();
        // With a user stored beforehand, the screen finishes during setup and starts MainActivity
        // without any input.
        TestApp.loginManager();
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static void login(Activity activity, String mobile, String password) {
        ((EditText) activity.findViewById(R.id.mobile_txt)).setText(mobile);
        ((EditText) activity.findViewById(R.id.password_txt)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
    }

    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_txt)).getText().toString();
    }
}
