/*
 * Connects MyCarActivity's list and edit views to its fields, and its edit and bind-new-car views
 * to its click methods. bind looks up each required view by id in the source, casts it into the
 * target's fields and attaches debouncing click listeners that call the target. unbind clears only
 * the two view fields and leaves the listeners on the views.
 */
package com.mirelix.manager.ownerrent.setting;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirelix.manager.R;

/**
 * 绑定{@link MyCarActivity}的视图和事件
 */
public class MyCarActivity$$ViewBinder<T extends MyCarActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.car_list, "field 'carList'");
        target.carList = finder.castView(view, R.id.car_list, "field 'carList'");

        // The edit view is looked up once and serves both as the editCar field and as the click
        // source for clickEditCar.
        view = finder.findRequiredView(source, R.id.edit_car_txt, "field 'editCar' and method 'clickEditCar'");
        target.editCar = finder.castView(view, R.id.edit_car_txt, "field 'editCar'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEditCar();
            }
        });

        // The bind-new-car view has a click handler but no field, so unbind has nothing to clear
        // for it.
        view = finder.findRequiredView(source, R.id.bind_new_car_btn, "method 'clickBindNewCar'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBindNewCar();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.carList = null;
        target.editCar = null;
    }

}
