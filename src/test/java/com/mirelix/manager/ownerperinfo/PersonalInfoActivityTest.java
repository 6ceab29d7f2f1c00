/*
 * Walks the personal info screen through each screen it opens: routes, wallet, messages, awards,
 * user info and settings. It checks that each one loads from the stub backend. The open helper
 * clicks a row, checks which activity was started, and builds that activity from the intent. The
 * click helper idles the main looper after each click. The profile stays alive through the whole
 * test, so the nickname edit shows up on it, and logging out finishes it.
 */
package com.mirelix.manager.ownerperinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mirelix.manager.R;
import com.mirelix.manager.TestApp;
import com.mirelix.manager.login.ForgetActivity;
import com.mirelix.manager.login.LoginActivity;
import com.mirelix.manager.utils.PersistUtils;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Clicks the view and starts the screen it opens. */
    private static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
        click(from, id);
        // getNextStartedActivity removes the intent it returns, so each click's intent is read
        // only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails at once if the click opened a different screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper after the click, where ButterKnife enables the next click. */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void passengerProfile() {
        Backend backend = TestApp.backend();
        TestApp.loginManager();
        final PersonalInfoActivity profile = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        // The nickname arrives from the backend after setup, so the test waits for it; the coupon
        // count is checked after that wait.
        TestApp.waitFor(() -> text(profile, R.id.nickname_txt).equals("王经理"));
        assertEquals("1", text(profile, R.id.coupon_num));

        PassengerRouteActivity routes = open(profile, R.id.layout_coupon, PassengerRouteActivity.class);
        // Route rows are maps, and keys such as "statue" are used exactly as the adapter spells
        // them.
        Map<?, ?> row = (Map<?, ?>) ((ListView) routes.findViewById(R.id.route_list)).getAdapter().getItem(0);
        assertEquals("天津站", row.get("end"));
        assertEquals("未付款", row.get("statue"));

        final PassengerWalletActivity wallet = open(profile, R.id.layout_payway, PassengerWalletActivity.class);
        assertEquals("2张", text(wallet, R.id.coupon_num));
        // The coupon count shows at once, while the balance arrives later and has to be waited on.
        TestApp.waitFor(() -> text(wallet, R.id.overage_num).equals("5.0元"));

        // This step only checks that the message screen opens.
        open(profile, R.id.layout_message, PassengerMessageActivity.class);

        final PassengerAwardActivity award = open(profile, R.id.layout_award, PassengerAwardActivity.class);
        TestApp.waitFor(() -> text(award, R.id.friend_share_num).equals("已推荐1人"));
        // The phone number in the award row is masked as "137****0001".
        assertEquals("137****0001", ((Map<?, ?>) ((ListView) award.findViewById(R.id.award_list)).getAdapter().getItem(0)).get("phone_num"));

        PassengerInfoActivity info = open(profile, R.id.layout_user_info, PassengerInfoActivity.class);
        ((EditText) info.findViewById(R.id.nickname_txt)).setText("王店长");
        // Submitting on the info screen updates both the still-open profile and the backend's
        // first account.
        info.findViewById(R.id.btn_submit).performClick();
        TestApp.waitFor(() -> text(profile, R.id.nickname_txt).equals("王店长"));
        assertEquals("王店长", backend.state().getAsJsonArray("accounts").get(0).getAsJsonObject().get("nickName").getAsString());

        PassengerSettingActivity settings = open(profile, R.id.layout_set, PassengerSettingActivity.class);
        open(settings, R.id.layout_change_password, ForgetActivity.class);
        // Logging out clears the stored user, finishes the profile and starts LoginActivity.
        click(settings, R.id.btn_exit);
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(profile.isFinishing());
        assertNull(PersistUtils.getCurrentUser());
    }
}
