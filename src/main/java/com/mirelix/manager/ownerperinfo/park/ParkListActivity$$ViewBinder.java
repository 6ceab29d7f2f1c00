/*
 * Binds the activity's views: it looks up the required list and edit-text views in the source,
 * stores them in the activity's fields, and routes debounced clicks on the edit text to
 * clickEditCar. unbind nulls both fields so the activity no longer holds the views.
 */
package com.mirelix.manager.ownerperinfo.park;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirelix.manager.R;

public class ParkListActivity$$ViewBinder<T extends ParkListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.park_list, "field 'parkList'");
    target.parkList = finder.castView(view, R.id.park_list, "field 'parkList'");
    // One lookup serves both the field and the click listener, so a missing view fails here with a
    // message that names both uses.
    view = finder.findRequiredView(source, R.id.edit_park_txt, "field 'editPark' and method 'clickEditCar'");
    target.editPark = finder.castView(view, R.id.edit_park_txt, "field 'editPark'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEditCar();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.parkList = null;
    target.editPark = null;
  }
}
