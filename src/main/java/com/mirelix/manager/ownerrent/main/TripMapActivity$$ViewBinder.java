/*
 * Connects TripMapActivity's annotated fields to the views of its inflated layout and wires the
 * share button's click to the activity. ButterKnife calls bind once the content view exists, and
 * each lookup fills one package-private field of the target. unbind clears the same five fields,
 * so the activity no longer holds those views.
 */
package com.mirelix.manager.ownerrent.main;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps.MapView;
import com.mirelix.manager.R;

public class TripMapActivity$$ViewBinder<T extends TripMapActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent from the layout, so a
    // renamed or removed view shows up at bind time rather than as a later null field.
    view = finder.findRequiredView(source, R.id.share_layout, "field 'shareLayout' and method 'onClickShare'");
    target.shareLayout = finder.castView(view, R.id.share_layout, "field 'shareLayout'");
    // The debouncing listener drops rapid repeat taps, so one burst of taps opens the share panel
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
    view = finder.findRequiredView(source, R.id.trap_mapview, "field 'tripMapView'");
    target.tripMapView = finder.castView(view, R.id.trap_mapview, "field 'tripMapView'");
    view = finder.findRequiredView(source, R.id.trip_time, "field 'tripTime'");
    target.tripTime = finder.castView(view, R.id.trip_time, "field 'tripTime'");
    view = finder.findRequiredView(source, R.id.trip_mileage, "field 'tripMileage'");
    target.tripMileage = finder.castView(view, R.id.trip_mileage, "field 'tripMileage'");
    view = finder.findRequiredView(source, R.id.trip_start_time, "field 'tripStartTime'");
    target.tripStartTime = finder.castView(view, R.id.trip_start_time, "field 'tripStartTime'");
  }

  @Override
  public void unbind(T target) {
    target.shareLayout = null;
    target.tripMapView = null;
    target.tripTime = null;
    target.tripMileage = null;
    target.tripStartTime = null;
  }
}
