/*
 * Binds the owner list field and wires the save button to clickSave through a debouncing click
 * listener; unbind clears only the list field.
 */
package com.mirelix.manager.ownerrent.setting;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirelix.manager.R;

public class SwitchMainActivity$$ViewBinder<T extends SwitchMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.owner_list, "field 'ownerList'");
    target.ownerList = finder.castView(view, R.id.owner_list, "field 'ownerList'");
    view = finder.findRequiredView(source, R.id.save_btn, "method 'clickSave'");
    // Debouncing drops clicks that follow too closely on one already handled, so a quick double
    // tap calls clickSave once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickSave();
      }
    });
  }

  @Override public void unbind(T target) {
    target.ownerList = null;
  }
}
