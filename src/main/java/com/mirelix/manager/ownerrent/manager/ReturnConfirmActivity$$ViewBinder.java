/*
 * Attaches the views and click handlers of the return-check screen to a ReturnConfirmActivity.
 * bind looks up each id in source and stores the map, confirm button, avatar, nickname and photo
 * button in the target's fields. It also attaches debouncing listeners that call confirmReturn,
 * toPic and callPhone. unbind clears only the fields. The activity calls ButterKnife.bind right
 * after setContentView so these lookups find the inflated layout.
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

public class ReturnConfirmActivity$$ViewBinder<T extends ReturnConfirmActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the layout lacks the id, so a missing
    // view stops bind at once instead of leaving a null field behind.
    view = finder.findRequiredView(source, R.id.map, "field 'mMapView'");
    target.mMapView = finder.<MapView>castView(view, R.id.map, "field 'mMapView'");
    // One lookup serves both the sureRent field and the confirmReturn listener, which is why the
    // description names both.
    view = finder.findRequiredView(source, R.id.sure_rent_btn, "field 'sureRent' and method 'confirmReturn'");
    target.sureRent = finder.<Button>castView(view, R.id.sure_rent_btn, "field 'sureRent'");
    // DebouncingOnClickListener ignores further clicks until the first one has been handled, so a
    // quick double tap triggers confirmReturn only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.confirmReturn();
      }
    });
    view = finder.findRequiredView(source, R.id.avatar_img, "field 'avatar'");
    target.avatar = finder.<CircleImageView>castView(view, R.id.avatar_img, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.nickname_txt, "field 'nickName'");
    target.nickName = finder.<TextView>castView(view, R.id.nickname_txt, "field 'nickName'");
    view = finder.findRequiredView(source, R.id.to_pic_btn, "field 'toPic' and method 'toPic'");
    target.toPic = finder.<Button>castView(view, R.id.to_pic_btn, "field 'toPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.toPic();
      }
    });
    // call_img gets a listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.call_img, "method 'callPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.callPhone();
      }
    });
  }

  /**
   * Only the fields are nulled; the listeners stay on the views and still refer to the target.
   */
  @Override public void unbind(T target) {
    target.mMapView = null;
    target.sureRent = null;
    target.avatar = null;
    target.nickName = null;
    target.toPic = null;
  }
}
