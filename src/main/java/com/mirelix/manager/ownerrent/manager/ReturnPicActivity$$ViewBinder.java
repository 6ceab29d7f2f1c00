/*
 * Connects the views of the return-photo screen to a ReturnPicActivity. It looks up the root
 * layout, four image views and the OK button by id. It stores the first five in the activity's
 * fields and routes clicks on the four images and on the OK button to the matching activity
 * methods. unbind clears the stored fields so the activity stops holding the views.
 */
package com.mirelix.manager.ownerrent.manager;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirelix.manager.R;

public class ReturnPicActivity$$ViewBinder<T extends com.mirelix.manager.ownerrent.manager.ReturnPicActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so every id here
    // must exist in the layout the activity inflates before binding.
    view = finder.findRequiredView(source, R.id.activity_return_pic, "field 'popParent'");
    target.popParent = finder.castView(view, R.id.activity_return_pic, "field 'popParent'");
    view = finder.findRequiredView(source, R.id.pic_first, "field 'firstPic' and method 'firstPic'");
    target.firstPic = finder.castView(view, R.id.pic_first, "field 'firstPic'");
    // The debouncing listener drops a repeat click that arrives before the previous one is
    // processed, so a quick double tap calls firstPic once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.firstPic();
      }
    });
    view = finder.findRequiredView(source, R.id.pic_second, "field 'secondPic' and method 'secondPic'");
    target.secondPic = finder.castView(view, R.id.pic_second, "field 'secondPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.secondPic();
      }
    });
    view = finder.findRequiredView(source, R.id.pic_third, "field 'thirdPic' and method 'thirdPic'");
    target.thirdPic = finder.castView(view, R.id.pic_third, "field 'thirdPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.thirdPic();
      }
    });
    view = finder.findRequiredView(source, R.id.pic_forth, "field 'forthPic' and method 'forthPic'");
    target.forthPic = finder.castView(view, R.id.pic_forth, "field 'forthPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forthPic();
      }
    });
    // The OK button gets only a click handler and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ok_btn, "method 'clickOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOk();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.popParent = null;
    target.firstPic = null;
    target.secondPic = null;
    target.thirdPic = null;
    target.forthPic = null;
  }
}
