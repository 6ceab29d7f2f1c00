/*
 * Connects MyStoreActivity's map and store-name views to its fields, and its OK and my-location
 * views to its click methods. bind finds each required view by id in the source, casts the two
 * field views into the target, and attaches debouncing click listeners that call clickOk and
 * clickMyLoc. unbind clears only mMapView and storeName, the two fields it set.
 */
package com.mirelix.manager.ownerrent.setting;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps.MapView;
import com.mirelix.manager.R;

/**
 * 绑定{@link MyStoreActivity}的视图和事件
 */
public class MyStoreActivity$$ViewBinder<T extends MyStoreActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.map, "field 'mMapView'");
        target.mMapView = finder.castView(view, R.id.map, "field 'mMapView'");

        view = finder.findRequiredView(source, R.id.store_name_txt, "field 'storeName'");
        target.storeName = finder.castView(view, R.id.store_name_txt, "field 'storeName'");

        // The OK and my-location views are bound only for their clicks; no field keeps them, so
        // unbind has nothing of theirs to clear.
        view = finder.findRequiredView(source, R.id.ok_btn, "method 'clickOk'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickOk();
            }
        });

        view = finder.findRequiredView(source, R.id.btn_myloc, "method 'clickMyLoc'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickMyLoc();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mMapView = null;
        target.storeName = null;
    }

}
