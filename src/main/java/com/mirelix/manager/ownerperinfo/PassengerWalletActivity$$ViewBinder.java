/*
 * Binds the coupon-count and balance text views of PassengerWalletActivity and sends clicks on the
 * pay-way, coupon and balance rows to their handlers; unbind clears the two text fields.
 */
package com.mirelix.manager.ownerperinfo;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirelix.manager.R;

public class PassengerWalletActivity$$ViewBinder<T extends com.mirelix.manager.ownerperinfo.PassengerWalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.coupon_num, "field 'couponNum'");
    target.couponNum = finder.castView(view, R.id.coupon_num, "field 'couponNum'");
    view = finder.findRequiredView(source, R.id.overage_num, "field 'overageNum'");
    target.overageNum = finder.castView(view, R.id.overage_num, "field 'overageNum'");
    // The three rows have handlers but no field, so unbind leaves them alone. The debouncing
    // listener drops a repeat tap made before the first one is handled.
    view = finder.findRequiredView(source, R.id.layout_payway, "method 'clickPayWay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPayWay();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_coupon, "method 'clickCoupon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCoupon();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_overage, "method 'clickOverage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOverage();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.couponNum = null;
    target.overageNum = null;
  }
}
