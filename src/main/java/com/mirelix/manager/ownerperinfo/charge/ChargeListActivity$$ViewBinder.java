/*
 * Binds ChargeListActivity's list and edit button from its layout. A click on the edit button is
 * routed to clickEditCar through a listener that drops rapid repeat taps. bind runs after the
 * layout is set, and unbind clears both fields so the activity no longer holds the views.
 */
package com.mirelix.manager.ownerperinfo.charge;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirelix.manager.R;

public class ChargeListActivity$$ViewBinder<T extends com.mirelix.manager.ownerperinfo.charge.ChargeListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.park_list, "field 'parkList'");
    target.parkList = finder.castView(view, R.id.park_list, "field 'parkList'");
    view = finder.findRequiredView(source, R.id.edit_park_txt, "field 'editPark' and method 'clickEditCar'");
    target.editPark = finder.castView(view, R.id.edit_park_txt, "field 'editPark'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickEditCar();
        }
      });
  }

  @Override public void unbind(T target) {
    target.parkList = null;
    target.editPark = null;
  }
}
