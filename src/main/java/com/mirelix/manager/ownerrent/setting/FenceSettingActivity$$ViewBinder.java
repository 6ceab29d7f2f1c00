/*
 * Connects the fence screen's views to the activity's fields and its two buttons to its click
 * methods, and clears those fields on unbind. bind looks up each required view by id in source,
 * casts it to the field's type and stores it on target.
 */
package com.mirelix.manager.ownerrent.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirelix.manager.R;

public class FenceSettingActivity$$ViewBinder<T extends FenceSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. findRequiredView fails with the description string
    // when the id is absent from the layout.
    View view;
    view = finder.findRequiredView(source, R.id.safe_map, "field 'safeMap'");
    target.safeMap = finder.castView(view, R.id.safe_map, "field 'safeMap'");
    view = finder.findRequiredView(source, R.id.fence_msg, "field 'fence_Msg'");
    target.fence_Msg = finder.castView(view, R.id.fence_msg, "field 'fence_Msg'");
    view = finder.findRequiredView(source, R.id.weilan, "field 'radiusEdT'");
    target.radiusEdT = finder.castView(view, R.id.weilan, "field 'radiusEdT'");
    view = finder.findRequiredView(source, R.id.setfencing, "field 'setSwitch'");
    target.setSwitch = finder.castView(view, R.id.setfencing, "field 'setSwitch'");
    view = finder.findRequiredView(source, R.id.policestate, "field 'policeState'");
    target.policeState = finder.castView(view, R.id.policestate, "field 'policeState'");
    view = finder.findRequiredView(source, R.id.setFen_Bt, "method 'clickSetFence'");
    // DebouncingOnClickListener ignores a click that comes right after another one, so a quick
    // double tap calls the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickSetFence();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_myloc, "method 'clickMyLoc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickMyLoc();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the five view fields are cleared. The click listeners stay attached to their views.
    target.safeMap = null;
    target.fence_Msg = null;
    target.radiusEdT = null;
    target.setSwitch = null;
    target.policeState = null;
  }
}
