/*
 * Wires a BindCarActivity to its inflated layout: bind looks up each required view by id, casts it
 * into the matching activity field and attaches debounced click listeners that call addCarPic and
 * addCarConfirm, while unbind clears the five view fields afterwards.
 */
package com.mirelix.manager.ownerrent.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirelix.manager.R;

public class BindCarActivity$$ViewBinder<T extends BindCarActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.plate_num_txt, "field 'plateNum'");
    target.plateNum = finder.castView(view, R.id.plate_num_txt, "field 'plateNum'");
    view = finder.findRequiredView(source, R.id.snid_txt, "field 'snId'");
    target.snId = finder.castView(view, R.id.snid_txt, "field 'snId'");
    // The add_car_pic_layout view is both the addCar field and the click target for addCarPic, so
    // one lookup feeds both.
    view = finder.findRequiredView(source, R.id.add_car_pic_layout, "field 'addCar' and method 'addCarPic'");
    target.addCar = finder.castView(view, R.id.add_car_pic_layout, "field 'addCar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.addCarPic();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_bind_car, "field 'parentLayout'");
    target.parentLayout = finder.castView(view, R.id.activity_bind_car, "field 'parentLayout'");
    view = finder.findRequiredView(source, R.id.car_img, "field 'carImg'");
    target.carImg = finder.castView(view, R.id.car_img, "field 'carImg'");
    // The confirm_add view is looked up only to attach its click listener, and no field keeps it.
    view = finder.findRequiredView(source, R.id.confirm_add, "method 'addCarConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.addCarConfirm();
      }
    });
  }

  /**
   * Only the view fields are nulled here, and the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.plateNum = null;
    target.snId = null;
    target.addCar = null;
    target.parentLayout = null;
    target.carImg = null;
  }
}
