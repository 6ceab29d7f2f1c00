/*
 * Attaches debounced click listeners to error_return_layout and about_layout that call
 * MoreActivity's clickErrorReturn and clickAbout. Both views are required, so a missing id fails
 * during bind with the quoted description.
 */
package com.mirelix.manager.ownerperinfo;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirelix.manager.R;

public class MoreActivity$$ViewBinder<T extends MoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.error_return_layout, "method 'clickErrorReturn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickErrorReturn();
      }
    });
    view = finder.findRequiredView(source, R.id.about_layout, "method 'clickAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAbout();
      }
    });
  }

  /**
   * Empty because bind stores no fields, only click listeners.
   */
  @Override
  public void unbind(T target) {
  }
}
