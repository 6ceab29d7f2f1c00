package com.mirelix.manager.ownerrent.BlueTooth;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.mirelix.manager.R;

public class OpenSeatCaskActivity$$ViewBinder<T extends OpenSeatCaskActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from the layout, so layout and field ids must
   * match.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.openseat_list, "field 'openList'");
    target.openList = (RecyclerView) finder.castView(view, R.id.openseat_list, "field 'openList'");
    view = (View) finder.findRequiredView(source, R.id.no_ble_layout, "field 'noBleLayout'");
    target.noBleLayout = (LinearLayout) finder.castView(view, R.id.no_ble_layout, "field 'noBleLayout'");
    view = (View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  /**
   * Nulls the bound fields, which must not be used after unbinding.
   */
  @Override public void unbind(T target) {
    target.openList = null;
    target.noBleLayout = null;
    target.refreshLayout = null;
  }
}
