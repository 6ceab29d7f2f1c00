/*
 * Connects AlarmActivity's three alarm switches by id and routes their clicks to the shake, wheel
 * and lock handlers. Each switch is also stored in its field. A missing id makes binding fail with
 * the quoted description. unbind nulls the three fields.
 */
package com.mirelix.manager.ownerrent.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirelix.manager.R;

public class AlarmActivity$$ViewBinder<T extends com.mirelix.manager.ownerrent.setting.AlarmActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sb_is_shake, "field 'isShake' and method 'clickShake'");
    target.isShake = finder.castView(view, R.id.sb_is_shake, "field 'isShake'");
    // Debouncing drops a repeat tap delivered before the previous click is handled, so one tap
    // sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShake();
      }
    });
    view = finder.findRequiredView(source, R.id.sb_is_wheel, "field 'isWheel' and method 'clickWheel'");
    target.isWheel = finder.castView(view, R.id.sb_is_wheel, "field 'isWheel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWheel();
      }
    });
    view = finder.findRequiredView(source, R.id.sb_is_lock, "field 'isLock' and method 'clickLock'");
    target.isLock = finder.castView(view, R.id.sb_is_lock, "field 'isLock'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLock();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.isShake = null;
    target.isWheel = null;
    target.isLock = null;
  }
}
