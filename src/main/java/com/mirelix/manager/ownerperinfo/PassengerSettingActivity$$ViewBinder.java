/*
 * Attaches click handlers to the change-password row, the about row and the exit button of
 * PassengerSettingActivity; no view is kept in a field.
 */
package com.mirelix.manager.ownerperinfo;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirelix.manager.R;

public class PassengerSettingActivity$$ViewBinder<T extends com.mirelix.manager.ownerperinfo.PassengerSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an error naming the quoted method if the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.layout_change_password, "method 'clickChangePassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChangePassword();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_about, "method 'clickAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAbout();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_exit, "method 'clickExit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickExit();
      }
    });
  }

  /**
   * Empty because bind stores no views on the target.
   */
  @Override
  public void unbind(T target) {
  }
}
