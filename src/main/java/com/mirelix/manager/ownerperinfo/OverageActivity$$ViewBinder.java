/*
 * Connects OverageActivity's layout to its fields and click handlers. bind finds each view by id
 * in the source, stores the balance text and two layouts on the target, and sends clicks on four
 * views to the matching target methods. unbind clears the three stored fields.
 */
package com.mirelix.manager.ownerperinfo;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirelix.manager.R;

public class OverageActivity$$ViewBinder<T extends com.mirelix.manager.ownerperinfo.OverageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is missing, so
    // every id here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.overage_value, "field 'overageValue'");
    target.overageValue = finder.castView(view, R.id.overage_value, "field 'overageValue'");
    view = finder.findRequiredView(source, R.id.layout_notice, "field 'noticeLayout' and method 'clickWithDraw'");
    target.noticeLayout = finder.castView(view, R.id.layout_notice, "field 'noticeLayout'");
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWithDraw();
      }
    });
    view = finder.findRequiredView(source, R.id.withdrawals_rule_layout, "field 'ruleLayout' and method 'clickRule'");
    target.ruleLayout = finder.castView(view, R.id.withdrawals_rule_layout, "field 'ruleLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRule();
      }
    });
    // These two images get click handlers only. No field holds them, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.bind_alipay_img, "method 'clickBindAliPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBindAliPay();
      }
    });
    view = finder.findRequiredView(source, R.id.withdrawals_record_img, "method 'clickRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRecord();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.overageValue = null;
    target.noticeLayout = null;
    target.ruleLayout = null;
  }
}
