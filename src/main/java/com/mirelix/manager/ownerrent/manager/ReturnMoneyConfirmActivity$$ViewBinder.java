/*
 * Attaches the views and click handlers of the money-confirmation screen to a
 * ReturnMoneyConfirmActivity. bind looks up each id in source and stores the avatar, the nickname,
 * three fee text views and the damages input in the target's fields. It attaches debouncing
 * listeners that call callPhone and clickReturn. unbind clears only those fields. The activity
 * binds right after setContentView so these lookups find the layout's views.
 */
package com.mirelix.manager.ownerrent.manager;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirelix.manager.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ReturnMoneyConfirmActivity$$ViewBinder<T extends ReturnMoneyConfirmActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when an id is missing from the layout, so
    // every field here is non-null after bind.
    view = finder.findRequiredView(source, R.id.avatar_img, "field 'avatar'");
    target.avatar = finder.<CircleImageView>castView(view, R.id.avatar_img, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.nickname_txt, "field 'nickName'");
    target.nickName = finder.<TextView>castView(view, R.id.nickname_txt, "field 'nickName'");
    view = finder.findRequiredView(source, R.id.use_time_txt, "field 'useTime'");
    target.useTime = finder.<TextView>castView(view, R.id.use_time_txt, "field 'useTime'");
    view = finder.findRequiredView(source, R.id.use_money_txt, "field 'useMoney'");
    target.useMoney = finder.<TextView>castView(view, R.id.use_money_txt, "field 'useMoney'");
    view = finder.findRequiredView(source, R.id.damages_txt, "field 'damages'");
    // Bound as an EditText because the activity attaches a TextWatcher to it and parses its text.
    target.damages = finder.<EditText>castView(view, R.id.damages_txt, "field 'damages'");
    view = finder.findRequiredView(source, R.id.use_pay_money_txt, "field 'usePayMoney'");
    target.usePayMoney = finder.<TextView>castView(view, R.id.use_pay_money_txt, "field 'usePayMoney'");
    view = finder.findRequiredView(source, R.id.call_img, "method 'callPhone'");
    // Debouncing ignores further clicks until the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.callPhone();
      }
    });
    // The confirm button has only a listener and no field, so unbind leaves it alone.
    view = finder.findRequiredView(source, R.id.sure_return_btn, "method 'clickReturn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickReturn();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.avatar = null;
    target.nickName = null;
    target.useTime = null;
    target.useMoney = null;
    target.damages = null;
    target.usePayMoney = null;
  }
}
