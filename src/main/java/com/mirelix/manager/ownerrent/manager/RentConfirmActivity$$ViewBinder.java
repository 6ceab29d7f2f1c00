/*
 * Binds a RentConfirmActivity's views. The map view, the confirm button, the avatar image and the
 * nickname text go into the target's fields. The confirm button and the call icon get debouncing
 * click listeners that call confirmRent and callPhone. The confirm button is looked up once and
 * used both as a field and as a click source, so its lookup text names both. unbind nulls the four
 * view fields.
 */
package com.mirelix.manager.ownerrent.manager;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps.MapView;
import com.mirelix.manager.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RentConfirmActivity$$ViewBinder<T extends com.mirelix.manager.ownerrent.manager.RentConfirmActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.map, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.map, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.sure_rent_btn, "field 'sureRent' and method 'confirmRent'");
    target.sureRent = finder.castView(view, R.id.sure_rent_btn, "field 'sureRent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmRent();
      }
    });
    view = finder.findRequiredView(source, R.id.avatar_img, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar_img, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.nickname_txt, "field 'nickName'");
    target.nickName = finder.castView(view, R.id.nickname_txt, "field 'nickName'");
    // The call icon is bound only for its click; no field keeps it.
    view = finder.findRequiredView(source, R.id.call_img, "method 'callPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callPhone();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mMapView = null;
    target.sureRent = null;
    target.avatar = null;
    target.nickName = null;
  }
}
