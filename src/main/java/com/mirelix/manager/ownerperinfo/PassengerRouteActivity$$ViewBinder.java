/*
 * Binds PassengerRouteActivity's route list view by id and fails with an error naming routeList if
 * the layout lacks it; unbind clears that one field.
 */
package com.mirelix.manager.ownerperinfo;

import android.view.View;

import butterknife.ButterKnife;

import com.mirelix.manager.R;

public class PassengerRouteActivity$$ViewBinder<T extends com.mirelix.manager.ownerperinfo.PassengerRouteActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.route_list, "field 'routeList'");
    target.routeList = finder.castView(view, R.id.route_list, "field 'routeList'");
  }

  @Override
  public void unbind(T target) {
    target.routeList = null;
  }
}
