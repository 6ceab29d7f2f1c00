/*
 * Connects the trip list view in the activity's layout to its superRecyclerView field, and clears
 * that field on unbind.
 */
package com.mirelix.manager.ownerrent.main;

import android.view.View;

import butterknife.ButterKnife;

import com.mirelix.manager.R;

public class MainRentTripActivity$$ViewBinder<T extends com.mirelix.manager.ownerrent.main.MainRentTripActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the layout has no view with this id, and the error text names
    // the field.
    view = finder.findRequiredView(source, R.id.trip_listView, "field 'superRecyclerView'");
    target.superRecyclerView = finder.castView(view, R.id.trip_listView, "field 'superRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.superRecyclerView = null;
  }
}
