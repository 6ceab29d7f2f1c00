/*
 * Opens the income share screen from the share icon of the order list's first row and checks the
 * amount it shows and both share paths. Without QQ installed, the QQ button only raises a toast
 * and the bars stay visible. Once a package named com.tencent.mm is registered with the package
 * manager, the WeChat button raises no toast, and the bars and toolbar are visible afterwards.
 */
package com.mirelix.manager.ownerrent.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mirelix.manager.R;
import com.mirelix.manager.TestApp;
import com.mirelix.manager.ownerrent.setting.OrderListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeViewTest {

    @Test
    public void shareIncomePicture() {
        TestApp.backend();
        TestApp.loginManager();
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        RecyclerView rows = ((SuperRecyclerView) orders.findViewById(R.id.order_list)).getRecyclerView();
        // The order list is read only once it holds the four seeded orders.
        TestApp.waitFor(() -> rows.getAdapter().getItemCount() == 4);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.share_img).performClick();
        // The share screen is built from the intent that the share tap started.
        HomeView activity = Robolectric.buildActivity(HomeView.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        assertEquals("10.0", ((TextView) activity.findViewById(R.id.textmsg)).getText().toString());
        View bars = activity.findViewById(R.id.share_where);

        TestApp.click(activity.findViewById(R.id.share_qq));
        assertEquals("请先安装QQ客户端!", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_txt)).getText());
        assertEquals(View.VISIBLE, bars.getVisibility());

        // with WeChat installed the picture of the share area is taken, without the two bars, and
        // shared; the bars are back at once
        ShadowToast.reset();
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(weixin);
        TestApp.click(activity.findViewById(R.id.share_weixin_fre));
        assertNull(ShadowToast.getLatestToast());
        assertEquals(View.VISIBLE, bars.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar).getVisibility());
    }
}
