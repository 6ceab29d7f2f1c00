/*
 * Connects BindAliPayActivity's account, name and check-code fields and its send-code button by
 * id. Clicks on the send-code button go to onClickResendCheckCode and clicks on the submit button
 * go to clickSubmit. The submit button is not stored in a field. unbind nulls the four stored
 * fields.
 */
package com.mirelix.manager.ownerrent.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirelix.manager.R;

public class BindAliPayActivity$$ViewBinder<T extends com.mirelix.manager.ownerrent.setting.BindAliPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.alipay_txt, "field 'alipayTxt'");
    target.alipayTxt = finder.castView(view, R.id.alipay_txt, "field 'alipayTxt'");
    view = finder.findRequiredView(source, R.id.name_txt, "field 'nameTxt'");
    target.nameTxt = finder.castView(view, R.id.name_txt, "field 'nameTxt'");
    view = finder.findRequiredView(source, R.id.check_code, "field 'checkCodeTxt'");
    target.checkCodeTxt = finder.castView(view, R.id.check_code, "field 'checkCodeTxt'");
    view = finder.findRequiredView(source, R.id.send_check_code_btn, "field 'sendCheckCode' and method 'onClickResendCheckCode'");
    target.sendCheckCode = finder.castView(view, R.id.send_check_code_btn, "field 'sendCheckCode'");
    // Debouncing drops a repeat tap delivered before the previous click is handled, so one tap
    // starts one request and one countdown.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickResendCheckCode();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'clickSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSubmit();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.alipayTxt = null;
    target.nameTxt = null;
    target.checkCodeTxt = null;
    target.sendCheckCode = null;
  }
}
