/*
 * Wires a MoneyConfirmActivity to its inflated layout. bind looks up each required view by id and
 * casts it into the matching field of the target. It hooks the call icon and the confirm-return
 * button to the target's callPhone and clickReturn through debouncing click listeners. bind must
 * run before the target touches any of these fields, and findRequiredView fails on a missing id,
 * naming the field or method from the text it is given. unbind clears the six view fields so the
 * target no longer holds the views, while the click listeners stay set on the views.
 */
package com.mirelix.manager.ownerrent.manager;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirelix.manager.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MoneyConfirmActivity$$ViewBinder<T extends com.mirelix.manager.ownerrent.manager.MoneyConfirmActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar_img, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar_img, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.nickname_txt, "field 'nickName'");
    target.nickName = finder.castView(view, R.id.nickname_txt, "field 'nickName'");
    view = finder.findRequiredView(source, R.id.use_time_txt, "field 'useTime'");
    target.useTime = finder.castView(view, R.id.use_time_txt, "field 'useTime'");
    view = finder.findRequiredView(source, R.id.use_money_txt, "field 'useMoney'");
    target.useMoney = finder.castView(view, R.id.use_money_txt, "field 'useMoney'");
    view = finder.findRequiredView(source, R.id.damages_txt, "field 'damages'");
    target.damages = finder.castView(view, R.id.damages_txt, "field 'damages'");
    view = finder.findRequiredView(source, R.id.use_pay_money_txt, "field 'usePayMoney'");
    target.usePayMoney = finder.castView(view, R.id.use_pay_money_txt, "field 'usePayMoney'");
    // The call icon has no field; only its listener is attached, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.call_img, "method 'callPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callPhone();
      }
    });
    view = finder.findRequiredView(source, R.id.sure_return_btn, "method 'clickReturn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickReturn();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.avatar = null;
    target.nickName = null;
    target.useTime = null;
    target.useMoney = null;
    target.damages = null;
    target.usePayMoney = null;
  }
}
