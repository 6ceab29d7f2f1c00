/*
 * Binds five display views of the profile screen to a fragment's fields, and sends clicks on eight
 * layout rows to the fragment's click methods. Two pairs of rows share a method: both car rows
 * call clickMyCar and both order rows call clickOrder. Each view is looked up as required, so a
 * layout that lacks any of these ids makes bind throw. unbind nulls only the five fields and
 * leaves the click listeners on their views.
 */
package com.mirelix.manager.ownerrent.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirelix.manager.R;

public class SettingFragment$$ViewBinder<T extends com.mirelix.manager.ownerrent.main.SettingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text is used only in the error raised when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.avatar_img, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar_img, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.nickname_txt, "field 'nickName'");
    target.nickName = finder.castView(view, R.id.nickname_txt, "field 'nickName'");
    view = finder.findRequiredView(source, R.id.car_num_txt, "field 'carNum'");
    target.carNum = finder.castView(view, R.id.car_num_txt, "field 'carNum'");
    view = finder.findRequiredView(source, R.id.user_order_num_txt, "field 'orderNum'");
    target.orderNum = finder.castView(view, R.id.user_order_num_txt, "field 'orderNum'");
    view = finder.findRequiredView(source, R.id.money_num_txt, "field 'moneyNum'");
    target.moneyNum = finder.castView(view, R.id.money_num_txt, "field 'moneyNum'");
    view = finder.findRequiredView(source, R.id.layout_car, "method 'clickMyCar'");
    // ButterKnife's debouncing listener drops a further click that comes in before the first has
    // been handled, so a double tap opens one screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.clickMyCar();
      }
    });
    // This second row calls the same clickMyCar method, so both rows open the same screen.
    view = finder.findRequiredView(source, R.id.layout_my_car, "method 'clickMyCar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.clickMyCar();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_order, "method 'clickOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.clickOrder();
      }
    });
    // Like the car rows, this row shares clickOrder with layout_order.
    view = finder.findRequiredView(source, R.id.layout_order_manage, "method 'clickOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.clickOrder();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_user_info, "method 'clickUserInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.clickUserInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_store_manage, "method 'clickMyStore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.clickMyStore();
      }
    });
    // The exit row ends the session, so the debounce also keeps a double tap from running the
    // logout twice.
    view = finder.findRequiredView(source, R.id.layout_exit, "method 'clickExit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.clickExit();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_about, "method 'clickAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.clickAbout();
      }
    });
  }

  /**
   * Only the field references are cleared here. The listeners set in bind still refer to the
   * target until their views are gone.
   */
  @Override
  public void unbind(T target) {
    target.avatar = null;
    target.nickName = null;
    target.carNum = null;
    target.orderNum = null;
    target.moneyNum = null;
  }
}
