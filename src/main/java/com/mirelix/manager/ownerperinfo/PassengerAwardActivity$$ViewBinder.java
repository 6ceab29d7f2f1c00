/*
 * Connects PassengerAwardActivity's layout to its seven view fields. Clicks on both the share
 * button and the share layout go to the same clickShare method. unbind clears all seven fields.
 */
package com.mirelix.manager.ownerperinfo;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirelix.manager.R;

public class PassengerAwardActivity$$ViewBinder<T extends com.mirelix.manager.ownerperinfo.PassengerAwardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.award_list, "field 'awardList'");
    target.awardList = finder.castView(view, R.id.award_list, "field 'awardList'");
    view = finder.findRequiredView(source, R.id.friend_share_num, "field 'friendShareNum'");
    target.friendShareNum = finder.castView(view, R.id.friend_share_num, "field 'friendShareNum'");
    view = finder.findRequiredView(source, R.id.friend_share_money, "field 'friendShareMoney'");
    target.friendShareMoney = finder.castView(view, R.id.friend_share_money, "field 'friendShareMoney'");
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = finder.castView(view, R.id.money, "field 'money'");
    // Two views share one handler. A click on either the button or its surrounding layout runs
    // clickShare, and the debouncing listener drops a quick second tap.
    view = finder.findRequiredView(source, R.id.to_share, "field 'toShare' and method 'clickShare'");
    target.toShare = finder.castView(view, R.id.to_share, "field 'toShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare();
      }
    });
    // findRequiredView fails with an error naming the quoted field if the id is absent, so the
    // layout must hold to_share_layout as well as to_share.
    view = finder.findRequiredView(source, R.id.to_share_layout, "field 'toShareLayout' and method 'clickShare'");
    target.toShareLayout = finder.castView(view, R.id.to_share_layout, "field 'toShareLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare();
      }
    });
    // The title is bound as a field with no click handler; the activity only hides it when the
    // list is empty.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override
  public void unbind(T target) {
    // unbind nulls the fields but leaves the click listeners on the views.
    target.awardList = null;
    target.friendShareNum = null;
    target.friendShareMoney = null;
    target.money = null;
    target.toShare = null;
    target.toShareLayout = null;
    target.title = null;
  }
}
