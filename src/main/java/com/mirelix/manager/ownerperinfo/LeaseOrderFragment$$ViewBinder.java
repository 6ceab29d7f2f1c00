/*
 * bind finds order_recycler_view in the fragment's inflated view (source) and stores it in
 * orderRecyclerView, and unbind sets that field back to null.
 */
package com.mirelix.manager.ownerperinfo;

import android.view.View;

import butterknife.ButterKnife;

import com.mirelix.manager.R;

public class LeaseOrderFragment$$ViewBinder<T extends LeaseOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_recycler_view, "field 'orderRecyclerView'");
    target.orderRecyclerView = finder.castView(view, R.id.order_recycler_view, "field 'orderRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.orderRecyclerView = null;
  }
}
