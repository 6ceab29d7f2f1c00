/*
 * Copies three views from the activity's layout into OpenSeatCaskActivity's fields when bind runs,
 * and nulls the same fields in unbind so the views can be released.
 */
package com.mirelix.manager.ownerrent.BlueTooth;

import android.view.View;

import butterknife.ButterKnife;

import com.mirelix.manager.R;

public class OpenSeatCaskActivity$$ViewBinder<T extends OpenSeatCaskActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails on a missing id and uses the quoted field text in its message; castView
   * then converts each view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.openseat_list, "field 'openList'");
    target.openList = finder.castView(view, R.id.openseat_list, "field 'openList'");
    view = finder.findRequiredView(source, R.id.no_ble_layout, "field 'noBleLayout'");
    target.noBleLayout = finder.castView(view, R.id.no_ble_layout, "field 'noBleLayout'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  /**
   * Clears exactly the three fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.openList = null;
    target.noBleLayout = null;
    target.refreshLayout = null;
  }
}
