/*
 * Binds the order list field from the layout when bind runs and clears it on unbind, so orderList
 * holds a view only between those two calls.
 */
package com.mirelix.manager.ownerrent.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mirelix.manager.R;

public class OrderListActivity$$ViewBinder<T extends OrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout lacks this id instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.order_list, "field 'orderList'");
    target.orderList = finder.castView(view, R.id.order_list, "field 'orderList'");
  }

  @Override public void unbind(T target) {
    target.orderList = null;
  }
}
