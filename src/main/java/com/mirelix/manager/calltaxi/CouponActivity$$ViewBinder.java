/*
 * Binds the coupon ListView of CouponActivity by id and clears the reference again on unbind.
 */
package com.mirelix.manager.calltaxi;

import android.view.View;

import butterknife.ButterKnife;

import com.mirelix.manager.R;

public class CouponActivity$$ViewBinder<T extends CouponActivity> implements ButterKnife.ViewBinder<T> {
    @SuppressWarnings("unchecked") @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails the bind if the layout lacks R.id.coupon_list, rather than
        // leaving the field null.
        view = finder.findRequiredView(source, R.id.coupon_list, "field 'couponList'");
        target.couponList = finder.castView(view, R.id.coupon_list, "field 'couponList'");
    }

    @Override
    public void unbind(T target) {
        target.couponList = null;
    }
}
