/*
 * Wires the views in ErrorReturnNewActivity's layout to its fields and click methods. bind looks
 * up each id in source, casts the view to the field's type and attaches debounced listeners that
 * forward clicks to the activity. unbind clears the fields again. Every lookup is required, so
 * bind must run after the layout is set, and a missing id fails with the quoted description.
 */
package com.mirelix.manager.ownerperinfo;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirelix.manager.R;

public class ErrorReturnNewActivity$$ViewBinder<T extends ErrorReturnNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.order_pager, "field 'viewPager'");
    // lease_txt is bound both as a field and to clickLease.
    view = finder.findRequiredView(source, R.id.lease_txt, "field 'leaseTxt' and method 'clickLease'");
    target.leaseTxt = finder.castView(view, R.id.lease_txt, "field 'leaseTxt'");
    // DebouncingOnClickListener drops a click that follows too quickly on an earlier one, so a
    // fast double tap calls clickLease only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLease();
      }
    });
    view = finder.findRequiredView(source, R.id.unpay_txt, "field 'unpayTxt' and method 'clickUnpaid'");
    target.unpayTxt = finder.castView(view, R.id.unpay_txt, "field 'unpayTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUnpaid();
      }
    });
    view = finder.findRequiredView(source, R.id.finish_txt, "field 'finishTxt' and method 'clickFinish'");
    target.finishTxt = finder.castView(view, R.id.finish_txt, "field 'finishTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFinish();
      }
    });
    view = finder.findRequiredView(source, R.id.cursor_layout, "field 'cursorLayout'");
    target.cursorLayout = finder.castView(view, R.id.cursor_layout, "field 'cursorLayout'");
    view = finder.findRequiredView(source, R.id.cursor_view, "field 'cursorView'");
    // cursorView is declared as a plain View, so the found view is stored without castView.
    target.cursorView = view;
    view = finder.findRequiredView(source, R.id.search_mobile, "field 'searchMobile'");
    target.searchMobile = finder.castView(view, R.id.search_mobile, "field 'searchMobile'");
    view = finder.findRequiredView(source, R.id.delete_img, "field 'deleteImg' and method 'clickDelete'");
    target.deleteImg = finder.castView(view, R.id.delete_img, "field 'deleteImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDelete();
      }
    });
    // search_img has a click method but no field, so it is looked up and never stored, and unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.search_img, "method 'clickSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearch();
      }
    });
  }

  /**
   * Sets each field that bind assigned back to null, so the activity keeps no view references
   * after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.viewPager = null;
    target.leaseTxt = null;
    target.unpayTxt = null;
    target.finishTxt = null;
    target.cursorLayout = null;
    target.cursorView = null;
    target.searchMobile = null;
    target.deleteImg = null;
  }
}
