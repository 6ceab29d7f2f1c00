/*
 * Generated binding for HomeView. bind stores five views in the activity's fields and puts a
 * debounced click listener on each of the five share buttons, each listener calling one share
 * method on the target. unbind clears only the five field references; the listeners stay on the
 * buttons.
 */
package com.mirelix.manager.ownerrent.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirelix.manager.R;

public class HomeView$$ViewBinder<T extends HomeView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing from the layout, and
    // the quoted text names the field or method in that error.
    view = finder.findRequiredView(source, R.id.textmsg, "field 'textMsg'");
    target.textMsg = finder.castView(view, R.id.textmsg, "field 'textMsg'");
    view = finder.findRequiredView(source, R.id.share_view, "field 'shareView'");
    target.shareView = finder.castView(view, R.id.share_view, "field 'shareView'");
    view = finder.findRequiredView(source, R.id.share_msg, "field 'shareMsg'");
    target.shareMsg = finder.castView(view, R.id.share_msg, "field 'shareMsg'");
    view = finder.findRequiredView(source, R.id.share_where, "field 'shareWhere'");
    target.shareWhere = finder.castView(view, R.id.share_where, "field 'shareWhere'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolBar'");
    target.toolBar = finder.castView(view, R.id.toolbar, "field 'toolBar'");
    // Method bindings look up a button only to attach its listener; no field keeps a reference to
    // it.
    view = finder.findRequiredView(source, R.id.share_weixin, "method 'onShareClick'");
    // DebouncingOnClickListener ignores further taps until a re-enable it posts to the main thread
    // has run, so a quick double tap starts one share, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShareClick();
      }
    });
    view = finder.findRequiredView(source, R.id.share_weixin_fre, "method 'onShareClickfre'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShareClickfre();
      }
    });
    view = finder.findRequiredView(source, R.id.share_weixin_fav, "method 'onShareClickfav'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShareClickfav();
      }
    });
    view = finder.findRequiredView(source, R.id.share_qq, "method 'onShareClickqq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShareClickqq();
      }
    });
    view = finder.findRequiredView(source, R.id.share_qzone, "method 'onShareClickqzone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShareClickqzone();
      }
    });
  }

  @Override public void unbind(T target) {
    target.textMsg = null;
    target.shareView = null;
    target.shareMsg = null;
    target.shareWhere = null;
    target.toolBar = null;
  }
}
