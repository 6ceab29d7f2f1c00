/*
 * Binds the home fragment's layout views to its fields and click handlers, and clears those fields
 * again on unbind. bind looks up each view by resource id in source through the finder, casts it
 * to the field's declared type and stores it on target. For five ids it also installs a debounced
 * click listener that calls a fragment method; three of these ids serve only a handler and fill no
 * field. bind must run before the fragment reads any bound field, and after unbind those fields
 * are null again.
 */
package com.mirelix.manager.ownerrent.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirelix.manager.R;

public class HomeFragment$$ViewBinder<T extends com.mirelix.manager.ownerrent.main.HomeFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws when the id is absent from source, with the quoted description in
     * the message. A layout lacking any of these ids therefore fails here at bind time, not later
     * as a null field inside the fragment.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each listener below attaches to whatever view
        // it holds at that moment. A lookup and its setOnClickListener must stay adjacent.
        View view;
        view = finder.findRequiredView(source, R.id.map, "field 'mMapView'");
        // castView casts to the type of the assigned field, here MapView. A layout whose view has
        // a different class fails here, and the failure message names the field.
        target.mMapView = finder.castView(view, R.id.map, "field 'mMapView'");
        view = finder.findRequiredView(source, R.id.read_me_layout, "field 'readMe'");
        target.readMe = finder.castView(view, R.id.read_me_layout, "field 'readMe'");
        view = finder.findRequiredView(source, R.id.car_message_layout, "field 'carMessageLayout'");
        target.carMessageLayout = finder.castView(view, R.id.car_message_layout, "field 'carMessageLayout'");
        view = finder.findRequiredView(source, R.id.layout_car_rent_msg, "field 'carRentMsgLayout'");
        target.carRentMsgLayout = finder.castView(view, R.id.layout_car_rent_msg, "field 'carRentMsgLayout'");
        view = finder.findRequiredView(source, R.id.layout_car_unrent_msg, "field 'carUnrentMsgLayout'");
        target.carUnrentMsgLayout = finder.castView(view, R.id.layout_car_unrent_msg, "field 'carUnrentMsgLayout'");
        view = finder.findRequiredView(source, R.id.car_img, "field 'carImg'");
        target.carImg = finder.castView(view, R.id.car_img, "field 'carImg'");
        view = finder.findRequiredView(source, R.id.car_status_txt, "field 'carStatusTxt'");
        target.carStatusTxt = finder.castView(view, R.id.car_status_txt, "field 'carStatusTxt'");
        view = finder.findRequiredView(source, R.id.nickname_txt, "field 'nickNameTxt'");
        target.nickNameTxt = finder.castView(view, R.id.nickname_txt, "field 'nickNameTxt'");
        view = finder.findRequiredView(source, R.id.car_num_txt, "field 'carNumTxt'");
        target.carNumTxt = finder.castView(view, R.id.car_num_txt, "field 'carNumTxt'");
        view = finder.findRequiredView(source, R.id.car_time_txt, "field 'carTimeTxt'");
        target.carTimeTxt = finder.castView(view, R.id.car_time_txt, "field 'carTimeTxt'");
        view = finder.findRequiredView(source, R.id.car_power_txt, "field 'carPowerTxt'");
        target.carPowerTxt = finder.castView(view, R.id.car_power_txt, "field 'carPowerTxt'");
        view = finder.findRequiredView(source, R.id.car_unrent_power_txt, "field 'carUnRentPowerTxt'");
        target.carUnRentPowerTxt = finder.castView(view, R.id.car_unrent_power_txt, "field 'carUnRentPowerTxt'");
        view = finder.findRequiredView(source, R.id.to_call_img, "field 'toCallImg'");
        target.toCallImg = finder.castView(view, R.id.to_call_img, "field 'toCallImg'");
        view = finder.findRequiredView(source, R.id.car_number_txt, "field 'carUnRentNumTxt'");
        target.carUnRentNumTxt = finder.castView(view, R.id.car_number_txt, "field 'carUnRentNumTxt'");
        view = finder.findRequiredView(source, R.id.car_order_num_txt, "field 'carOrderNumTxt'");
        target.carOrderNumTxt = finder.castView(view, R.id.car_order_num_txt, "field 'carOrderNumTxt'");
        view = finder.findRequiredView(source, R.id.total_money_txt, "field 'totalMoneyTxt'");
        target.totalMoneyTxt = finder.castView(view, R.id.total_money_txt, "field 'totalMoneyTxt'");
        view = finder.findRequiredView(source, R.id.car_num_name_txt, "field 'carNumName'");
        target.carNumName = finder.castView(view, R.id.car_num_name_txt, "field 'carNumName'");
        view = finder.findRequiredView(source, R.id.rent_msg, "field 'rentMsg'");
        target.rentMsg = finder.castView(view, R.id.rent_msg, "field 'rentMsg'");
        view = finder.findRequiredView(source, R.id.car_number_name_txt, "field 'carNumber'");
        target.carNumber = finder.castView(view, R.id.car_number_name_txt, "field 'carNumber'");
        // The description names both the field and the handler because this single lookup feeds
        // openBle and the click listener installed just after it.
        view = finder.findRequiredView(source, R.id.open_ble, "field 'openBle' and method 'OnClickOpenBle'");
        target.openBle = finder.castView(view, R.id.open_ble, "field 'openBle'");
        // ButterKnife's DebouncingOnClickListener shares one enabled flag across all such
        // listeners. It drops further clicks until a posted reset runs on the main thread, so a
        // rapid double tap calls OnClickOpenBle only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.OnClickOpenBle();
            }
        });
        view = finder.findRequiredView(source, R.id.ble_state, "field 'bleState'");
        target.bleState = finder.castView(view, R.id.ble_state, "field 'bleState'");
        view = finder.findRequiredView(source, R.id.find_ble, "field 'findBle' and method 'onClickFindBLe'");
        target.findBle = finder.castView(view, R.id.find_ble, "field 'findBle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClickFindBLe();
            }
        });
        view = finder.findRequiredView(source, R.id.owner_txt, "field 'ownerTxt'");
        target.ownerTxt = finder.castView(view, R.id.owner_txt, "field 'ownerTxt'");
        view = finder.findRequiredView(source, R.id.btn_show_charge, "field 'showChargeBtn' and method 'clickShowCharge'");
        target.showChargeBtn = finder.castView(view, R.id.btn_show_charge, "field 'showChargeBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.clickShowCharge();
            }
        });
        // The id btn_refreshs only fills btnRefresh, the icon the fragment spins. The clickRefresh
        // handler is attached to the separate id btn_refresh below.
        view = finder.findRequiredView(source, R.id.btn_refreshs, "field 'btnRefresh'");
        target.btnRefresh = finder.castView(view, R.id.btn_refreshs, "field 'btnRefresh'");
        // This lookup is method-only: the view is used just to attach the listener and is never
        // stored, so unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.btn_myloc, "method 'clickMyloc'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.clickMyloc();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_refresh, "method 'clickRefresh'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.clickRefresh();
            }
        });
        // Clicking this id hides the first-run read-me panel through clickReadMeOk.
        view = finder.findRequiredView(source, R.id.btn_ok, "method 'clickReadMeOk'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.clickReadMeOk();
            }
        });
    }

    /**
     * Nulls each of the 25 fields that bind assigned. The click listeners set in bind stay on
     * their views and keep their reference to target.
     */
    @Override public void unbind(T target) {
        target.mMapView = null;
        target.readMe = null;
        target.carMessageLayout = null;
        target.carRentMsgLayout = null;
        target.carUnrentMsgLayout = null;
        target.carImg = null;
        target.carStatusTxt = null;
        target.nickNameTxt = null;
        target.carNumTxt = null;
        target.carTimeTxt = null;
        target.carPowerTxt = null;
        target.carUnRentPowerTxt = null;
        target.toCallImg = null;
        target.carUnRentNumTxt = null;
        target.carOrderNumTxt = null;
        target.totalMoneyTxt = null;
        target.carNumName = null;
        target.rentMsg = null;
        target.carNumber = null;
        target.openBle = null;
        target.bleState = null;
        target.findBle = null;
        target.ownerTxt = null;
        target.showChargeBtn = null;
        target.btnRefresh = null;
    }
}
