/*
 * Generated view binding for CarManagerFragment. bind looks up the list and its parent layout in
 * the inflated view and stores them in the fragment's package-private fields. unbind sets both
 * fields to null so the fragment stops holding the views.
 */
package com.mirelix.manager.ownerrent.main;

import android.view.View;

import butterknife.ButterKnife;

import com.mirelix.manager.R;

public class CarManagerFragment$$ViewBinder<T extends CarManagerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.car_list, "field 'carList'");
    target.carList = finder.castView(view, R.id.car_list, "field 'carList'");
    view = finder.findRequiredView(source, R.id.car_manager_layout, "field 'popParent'");
    target.popParent = finder.castView(view, R.id.car_manager_layout, "field 'popParent'");
  }

  @Override public void unbind(T target) {
    target.carList = null;
    target.popParent = null;
  }
}
