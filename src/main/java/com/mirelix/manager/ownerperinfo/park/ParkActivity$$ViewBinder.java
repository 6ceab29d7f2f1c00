/*
 * Connects a ParkActivity's views and click handlers once its layout exists. bind looks up each
 * required id in the source, casts it into the matching field, and attaches debouncing click
 * listeners that call the activity's handler methods. unbind clears the same six fields.
 * park_store_img both fills avatarImg and opens the photo chooser, while to_park_list_txt,
 * set_park and find_my_location only get listeners. bind must run after the content view is set,
 * because findRequiredView fails on a missing id.
 */
package com.mirelix.manager.ownerperinfo.park;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps.MapView;
import com.mirelix.manager.R;
import com.mirelix.manager.ui.view.RouteImageView;

public class ParkActivity$$ViewBinder<T extends ParkActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only to name the field or method in the error raised when the
    // id is absent.
    view = finder.findRequiredView(source, R.id.park_map, "field 'parkMap'");
    target.parkMap = finder.castView(view, R.id.park_map, "field 'parkMap'");
    view = finder.findRequiredView(source, R.id.park_radius, "field 'radius'");
    target.radius = finder.castView(view, R.id.park_radius, "field 'radius'");
    view = finder.findRequiredView(source, R.id.park_location, "field 'parkLocation'");
    target.parkLocation = finder.castView(view, R.id.park_location, "field 'parkLocation'");
    view = finder.findRequiredView(source, R.id.park_store_img, "field 'avatarImg' and method 'onClickOpenCamera'");
    target.avatarImg = finder.castView(view, R.id.park_store_img, "field 'avatarImg'");
    // DebouncingOnClickListener ignores repeat clicks until it re-enables itself, so a fast double
    // tap opens the chooser once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClickOpenCamera();
      }
    });
    view = finder.findRequiredView(source, R.id.park_layout, "field 'popParent'");
    target.popParent = finder.castView(view, R.id.park_layout, "field 'popParent'");
    view = finder.findRequiredView(source, R.id.park_name, "field 'parkName'");
    target.parkName = finder.castView(view, R.id.park_name, "field 'parkName'");
    view = finder.findRequiredView(source, R.id.to_park_list_txt, "method 'clickToParkList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.clickToParkList();
      }
    });
    view = finder.findRequiredView(source, R.id.set_park, "method 'onClickSetPark'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClickSetPark();
      }
    });
    view = finder.findRequiredView(source, R.id.find_my_location, "method 'OnClickLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.OnClickLocation();
      }
    });
  }

  /**
   * Clears only the view fields; the click listeners set in bind stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.parkMap = null;
    target.radius = null;
    target.parkLocation = null;
    target.avatarImg = null;
    target.popParent = null;
    target.parkName = null;
  }
}
