/*
 * Wires MainActivity's layout views and click handlers when ButterKnife binds the activity. bind
 * looks up each required view in source by its R.id and casts it into the matching target field.
 * It then attaches a DebouncingOnClickListener to each clickable row so that the row calls the
 * target's handler method. unbind clears only the view fields. Because bind writes straight into
 * the fields and calls the handlers, those members must be visible from this package, and their
 * names must match the strings used here.
 */
package com.mirelix.manager.ownerrent.main;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirelix.manager.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainActivity$$ViewBinder<T extends com.mirelix.manager.ownerrent.main.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.activity_main, "field 'popParent'");
    target.popParent = finder.castView(view, R.id.activity_main, "field 'popParent'");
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
    view = finder.findRequiredView(source, R.id.to_owner_info, "method 'clickToOwnerInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToOwnerInfo();
      }
    });
    // Two ids, layout_car and layout_my_car, both open the car screen through clickMyCar, so each
    // needs its own listener. layout_order and layout_order_manage below share clickOrder in the
    // same way.
    view = finder.findRequiredView(source, R.id.layout_car, "method 'clickMyCar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMyCar();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_my_car, "method 'clickMyCar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMyCar();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_order, "method 'clickOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOrder();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_order_manage, "method 'clickOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOrder();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_user_info, "method 'clickUserInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUserInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_about, "method 'clickAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAbout();
      }
    });
    // The layout_insurance row is routed to clickHistoryTrip, which opens the trip history rather
    // than anything named for insurance.
    view = finder.findRequiredView(source, R.id.layout_insurance, "method 'clickHistoryTrip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHistoryTrip();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_park_manage, "method 'clickPark'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPark();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_charge_manage, "method 'clickCharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCharge();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_my_wallet, "method 'JumptoWallet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.JumptoWallet();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the seven view fields are nulled here. The click listeners stay attached to their
    // views, and those views are released together with the layout.
    target.drawerLayout = null;
    target.popParent = null;
    target.avatar = null;
    target.nickName = null;
    target.carNum = null;
    target.orderNum = null;
    target.moneyNum = null;
  }
}
