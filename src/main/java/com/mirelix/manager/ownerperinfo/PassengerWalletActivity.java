/*
 * Passenger wallet screen. It shows how many coupons the caller passed in and the balance fetched
 * for the current user. A tap opens either the coupon list or the balance screen.
 */
package com.mirelix.manager.ownerperinfo;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirelix.manager.R;
import com.mirelix.manager.calltaxi.CouponActivity;
import com.mirelix.manager.rest.model.Coupon;
import com.mirelix.manager.ui.activity.ActivityBase;
import com.mirelix.manager.utils.CallTaxiUtils;
import com.mirelix.manager.utils.PersistUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PassengerWalletActivity extends ActivityBase {
    @Bind(R.id.coupon_num)
    TextView couponNum;
    @Bind(R.id.overage_num)
    TextView overageNum;

    private List<Coupon> couponList = new ArrayList<>();
    /**
     * Stays 0.0 until the balance reply arrives, so tapping the balance row before then sends 0.0.
     */
    private double overageValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passenger_wallet);
        ButterKnife.bind(this);
        initToolbar("钱包");
        // The coupon list must arrive under the key "coupon". Its size fills the count; for
        // example, 3 coupons show "3张".
        couponList = (List<Coupon>) getIntent().getSerializableExtra("coupon");
        couponNum.setText(String.valueOf(couponList.size()) + "张");
        //查询余额
        CallTaxiUtils.getOverage(String.valueOf(PersistUtils.getCurrentUser().getAccountId()), new CallTaxiUtils.GetOverageCallback() {
            @Override
            public void getOverage(Double overage) {
                // A null balance leaves the field and text unchanged. Otherwise the raw double is
                // shown with a yuan suffix; for example, 12.5 becomes "12.5元".
                if (overage != null) {
                    overageValue = overage;
                    overageNum.setText(overage + "元");
                }
            }
        });
    }

    @OnClick(R.id.layout_payway)
    void clickPayWay() {
    }

    @OnClick(R.id.layout_coupon)
    void clickCoupon() {
        Intent intent = new Intent(PassengerWalletActivity.this, CouponActivity.class);
        // Passes the list received from the intent on to CouponActivity under the key "list".
        intent.putExtra("list", (Serializable) couponList);
        startActivity(intent);

    }

    @OnClick(R.id.layout_overage)
    void clickOverage() {
        Intent intent = new Intent(PassengerWalletActivity.this, OverageActivity.class);
        intent.putExtra("overage",overageValue);
        startActivity(intent);
    }

}
