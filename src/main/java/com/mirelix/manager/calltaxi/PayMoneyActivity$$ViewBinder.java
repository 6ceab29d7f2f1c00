/*
 * Binds PayMoneyActivity's route, price and coupon views and wires two click handlers. The pay
 * button gets both a field and a debounced listener calling clickPay; the coupon row layout gets
 * only a listener calling clickSelectCoupon, so it has no field. Every lookup uses
 * findRequiredView, so a missing id fails the whole bind. unbind nulls the seven view fields but
 * leaves both listeners on their views.
 */
package com.mirelix.manager.calltaxi;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirelix.manager.R;

public class PayMoneyActivity$$ViewBinder<T extends PayMoneyActivity> implements ButterKnife.ViewBinder<T> {
    @SuppressWarnings("unchecked") @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.start_msg, "field 'startMsg'");
        target.startMsg = finder.castView(view, R.id.start_msg, "field 'startMsg'");
        view = finder.findRequiredView(source, R.id.end_msg, "field 'endMsg'");
        target.endMsg = finder.castView(view, R.id.end_msg, "field 'endMsg'");
        view = finder.findRequiredView(source, R.id.txt_money_count, "field 'moneyCount'");
        target.moneyCount = finder.castView(view, R.id.txt_money_count, "field 'moneyCount'");
        view = finder.findRequiredView(source, R.id.coupon_msg, "field 'couponMsg'");
        target.couponMsg = finder.castView(view, R.id.coupon_msg, "field 'couponMsg'");
        view = finder.findRequiredView(source, R.id.real_pay_msg, "field 'realPayMsg'");
        target.realPayMsg = finder.castView(view, R.id.real_pay_msg, "field 'realPayMsg'");
        view = finder.findRequiredView(source, R.id.btn_pay, "field 'payBtn' and method 'clickPay'");
        target.payBtn = finder.castView(view, R.id.btn_pay, "field 'payBtn'");
        // DebouncingOnClickListener drops clicks that arrive right after one already handled, so a
        // double tap starts clickPay only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clickPay();
            }
        });
        view = finder.findRequiredView(source, R.id.coupon_msg_select, "field 'couponMsgSelect'");
        target.couponMsgSelect = finder.castView(view, R.id.coupon_msg_select, "field 'couponMsgSelect'");
        // The description names only a method because this view is used just for its click handler
        // and kept in no field.
        view = finder.findRequiredView(source, R.id.layout_select_coupon, "method 'clickSelectCoupon'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clickSelectCoupon();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.startMsg = null;
        target.endMsg = null;
        target.moneyCount = null;
        target.couponMsg = null;
        target.realPayMsg = null;
        target.payBtn = null;
        target.couponMsgSelect = null;
    }
}
