/*
 * Binds the single recycler view of an UnpayOrderFragment by id and clears the field again on
 * unbind, so the fragment must not use orderRecyclerView after unbinding.
 */
package com.mirelix.manager.ownerperinfo;

import android.view.View;

import butterknife.ButterKnife;

import com.mirelix.manager.R;

public class UnpayOrderFragment$$ViewBinder<T extends UnpayOrderFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.order_recycler_view, "field 'orderRecyclerView'");
        target.orderRecyclerView = finder.castView(view, R.id.order_recycler_view, "field 'orderRecyclerView'");
    }

    @Override public void unbind(T target) {
        target.orderRecyclerView = null;
    }
}
