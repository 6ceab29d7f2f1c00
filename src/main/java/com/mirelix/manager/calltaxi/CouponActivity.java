/*
 * Lists coupons passed in the launching intent and returns the one the user taps. onCreate builds
 * one map per coupon into the adapter's backing list, in the order of the coupon list. A tap reads
 * the coupon at the same position, puts its couponId and money into a result intent and finishes,
 * so PayMoneyActivity can apply it in onActivityResult.
 */
package com.mirelix.manager.calltaxi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mirelix.manager.R;
import com.mirelix.manager.rest.model.Coupon;
import com.mirelix.manager.ui.activity.ActivityBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CouponActivity extends ActivityBase {
    private SimpleAdapter adapter;
    @Bind(R.id.coupon_list)
    ListView couponList;
    private List<Coupon> coupons = new ArrayList();
    /**
     * Backing rows for the adapter; entry i is built from coupons.get(i), which is what lets the
     * click handler index coupons by position.
     */
    private ArrayList<HashMap<String, Object>> list = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        ButterKnife.bind(this);
        initToolbar("代金券");

        // Each row map's "coupon_count" and "time" keys fill the R.id.coupon_count and R.id.time
        // views of item_coupon.
        this.adapter = new SimpleAdapter(this, this.list, R.layout.item_coupon, new String[]{"coupon_count", "time"}, new int[]{R.id.coupon_count, R.id.time});
        this.couponList.setAdapter(this.adapter);
        // The caller puts the list under "list"; a missing extra gives null, and then no rows are
        // built, so no row can be clicked.
        this.coupons = (List) getIntent().getSerializableExtra("list");
        if (!(this.coupons == null || this.coupons.size() == 0)) {
            for (Coupon coupon : this.coupons) {
                HashMap<String, Object> map = new HashMap();
                map.put("coupon_count", coupon.money);
                // The expiry end time is formatted into the coupon_time string resource.
                map.put("time", getString(R.string.coupon_time, new Object[]{coupon.expiryEndTime}));
                this.list.add(map);
            }
            this.adapter.notifyDataSetChanged();
        }

        this.couponList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // position indexes coupons directly, which holds only while rows and coupons are built
            // in the same order.
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Coupon coupon = CouponActivity.this.coupons.get(position);
                Intent intent = new Intent(CouponActivity.this, PayMoneyActivity.class);
                intent.putExtra("couponId", coupon.couponId);
                intent.putExtra("money", coupon.money);
                // The caller reads couponId and money from this intent; the result code 1 itself
                // is not checked there.
                CouponActivity.this.setResult(1, intent);
                CouponActivity.this.finish();
            }
        });
    }
}
