/*
 * Binds ErrorReturnActivity's annotated view fields and click handlers to views found in a source
 * by id. bind looks up each required view, casts it to the field's type and assigns it, then
 * attaches click listeners that call errorReturn and clickSearch. unbind nulls the view fields
 * again. The description strings passed to the finder name the field or method, so a view missing
 * from the layout is reported by the binding it broke.
 */
package com.mirelix.manager.ownerperinfo;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirelix.manager.R;

public class ErrorReturnActivity$$ViewBinder<T extends com.mirelix.manager.ownerperinfo.ErrorReturnActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * When ErrorReturnActivity calls ButterKnife.bind(this), source is the activity, so its
   * setContentView must already have run or every required lookup fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.car_num_txt, "field 'carNum'");
    target.carNum = finder.castView(view, R.id.car_num_txt, "field 'carNum'");
    view = finder.findRequiredView(source, R.id.start_time_txt, "field 'startTime'");
    target.startTime = finder.castView(view, R.id.start_time_txt, "field 'startTime'");
    view = finder.findRequiredView(source, R.id.car_img, "field 'carImg'");
    target.carImg = finder.castView(view, R.id.car_img, "field 'carImg'");
    view = finder.findRequiredView(source, R.id.call_img, "field 'callImg'");
    target.callImg = finder.castView(view, R.id.call_img, "field 'callImg'");
    view = finder.findRequiredView(source, R.id.user_name_txt, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name_txt, "field 'userName'");
    view = finder.findRequiredView(source, R.id.mobile_txt, "field 'mobile'");
    target.mobile = finder.castView(view, R.id.mobile_txt, "field 'mobile'");
    view = finder.findRequiredView(source, R.id.rent_status, "field 'rentStatus'");
    target.rentStatus = finder.castView(view, R.id.rent_status, "field 'rentStatus'");
    view = finder.findRequiredView(source, R.id.layout_order, "field 'orderLayout'");
    target.orderLayout = finder.castView(view, R.id.layout_order, "field 'orderLayout'");
    view = finder.findRequiredView(source, R.id.search_mobile, "field 'searchMobile'");
    target.searchMobile = finder.castView(view, R.id.search_mobile, "field 'searchMobile'");
    view = finder.findRequiredView(source, R.id.no_order_notice, "field 'noOrderNotice'");
    target.noOrderNotice = finder.castView(view, R.id.no_order_notice, "field 'noOrderNotice'");
    view = finder.findRequiredView(source, R.id.is_open_txt, "field 'isOpenTxt'");
    target.isOpenTxt = finder.castView(view, R.id.is_open_txt, "field 'isOpenTxt'");
    // DebouncingOnClickListener drops rapid repeat taps instead of invoking the target method for
    // each one.
    view = finder.findRequiredView(source, R.id.error_return_btn, "method 'errorReturn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.errorReturn();
      }
    });
    view = finder.findRequiredView(source, R.id.search_img, "method 'clickSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickSearch();
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to the views and keep their
   * reference to target.
   */
  @Override public void unbind(T target) {
    target.carNum = null;
    target.startTime = null;
    target.carImg = null;
    target.callImg = null;
    target.userName = null;
    target.mobile = null;
    target.rentStatus = null;
    target.orderLayout = null;
    target.searchMobile = null;
    target.noOrderNotice = null;
    target.isOpenTxt = null;
  }
}
