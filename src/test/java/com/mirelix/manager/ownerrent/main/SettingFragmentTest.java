/*
 * Checks the manager's settings page. A bare AppCompatActivity hosts SettingFragment, and the
 * account figures fetched from the stubbed backend are read from its text views. Each row is
 * clicked in turn to see which screen it starts, and the exit row is checked to finish the host
 * and clear the stored user. A second test removes the fragment before its data arrives and checks
 * that the detached view is still filled in. Both helpers act on the shared host field, so it must
 * be set before either is called.
 */
package com.mirelix.manager.ownerrent.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.mirelix.manager.R;
import com.mirelix.manager.TestApp;
import com.mirelix.manager.login.LoginActivity;
import com.mirelix.manager.ownerperinfo.AboutActivity;
import com.mirelix.manager.ownerrent.setting.MyCarActivity;
import com.mirelix.manager.ownerrent.setting.MyStoreActivity;
import com.mirelix.manager.ownerrent.setting.OrderListActivity;
import com.mirelix.manager.ownerrent.setting.UserInfoActivity;
import com.mirelix.manager.rest.model.Account;
import com.mirelix.manager.utils.PersistUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {
    /**
     * Each test sets this before calling click, which uses it both to find the row and to read the
     * started intent.
     */
    AppCompatActivity host;

    /**
     * Returns the text as a String so that wait conditions can compare it with equals.
     */
    private String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Clicks the row and returns the screen it starts; the main looper runs after the click, where ButterKnife enables the next one. */
    private Intent click(int id, Class<?> screen) {
        host.findViewById(id).performClick();
        // If this idle were left out, the next call to click in the same test would find its row
        // not yet enabled.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity takes the intent off the queue, so each call sees only what this
        // click started; a click that starts nothing gives null and fails at getComponent.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void managerSettings() {
        TestApp.backend();
        TestApp.loginManager();
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist when the wait below
        // reads them.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SettingFragment()).commitNow();
        // The nickname appearing marks the account response as applied; the three counts below are
        // asserted right after, with no wait of their own.
        TestApp.waitFor(() -> text(host, R.id.nickname_txt).equals("王经理"));
        assertEquals("3", text(host, R.id.car_num_txt));
        assertEquals("4", text(host, R.id.user_order_num_txt));
        // The balance shows in the default string form of a double, hence the trailing .0.
        assertEquals("735.0", text(host, R.id.money_num_txt));

        // Both car rows lead to the same screen, and so do both order rows below.
        click(R.id.layout_car, MyCarActivity.class);
        click(R.id.layout_my_car, MyCarActivity.class);
        click(R.id.layout_order, OrderListActivity.class);
        click(R.id.layout_order_manage, OrderListActivity.class);
        click(R.id.layout_about, AboutActivity.class);
        // The user-info row passes the Account as a serializable extra under the key account, and
        // its nickname must match the one shown.
        assertEquals("王经理", ((Account) click(R.id.layout_user_info, UserInfoActivity.class).getSerializableExtra("account")).getNickName());
        // The store screen is built from the intent the row started, and the wait shows that it
        // loads the store name on its own.
        final MyStoreActivity store = Robolectric.buildActivity(MyStoreActivity.class, click(R.id.layout_store_manage, MyStoreActivity.class)).setup().get();
        TestApp.waitFor(() -> text(store, R.id.store_name_txt).equals("友谊路店"));

        click(R.id.layout_exit, LoginActivity.class);
        // Exiting both finishes the host and leaves no persisted current user.
        assertTrue(host.isFinishing());
        assertNull(PersistUtils.getCurrentUser());
    }

    @Test
    public void leftBeforeTheInfoArrives() {
        TestApp.backend();
        TestApp.loginManager();
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SettingFragment page = new SettingFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // The view is kept before removal, because after the fragment is removed its view is
        // destroyed and getView no longer returns it.
        View left = page.getView();
        host.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        // Passing means the late response is still written into the detached view rather than
        // being dropped.
        TestApp.waitFor(() -> ((TextView) left.findViewById(R.id.nickname_txt)).getText().toString().equals("王经理"));
    }
}
