/*
 * Connects each view in the activity's layout to a field of CarMessageActivity and routes ten
 * views' clicks to its handler methods. bind looks up each id in source, casts it to the field's
 * type and stores it, and for clickable views it installs a debouncing listener that calls the
 * target method. unbind clears the same 27 fields. ButterKnife.bind(this) in the activity's
 * onCreate finds this class by its name and calls bind with the activity as both target and
 * source, so the layout must already be inflated.
 */
package com.mirelix.manager.ownerrent.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kyleduo.switchbutton.SwitchButton;
import com.mirelix.manager.R;
import com.mirelix.manager.ui.view.MyScrollVIew;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * T is bounded by CarMessageActivity so the binder can write that class's package-private fields
 * directly, which is also why it sits in the same package.
 */
public class CarMessageActivity$$ViewBinder<T extends com.mirelix.manager.ownerrent.setting.CarMessageActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Lookups run in layout-field order, and a required id absent from source makes
     * findRequiredView throw with its description string, so one missing view leaves every later
     * field unbound.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local View is reused for every lookup; each listener captures target, not view, so
        // reassigning it does not change which method a listener calls.
        View view;
        // The description string only feeds error messages; it names the field and, when present,
        // the click method, so a failure points at the right member.
        view = finder.findRequiredView(source, R.id.activity_car_message, "field 'parentLayout'");
        // castView casts to the field's declared type, here LinearLayout; a layout element of
        // another type fails at bind time instead of at first use.
        target.parentLayout = finder.castView(view, R.id.activity_car_message, "field 'parentLayout'");
        view = finder.findRequiredView(source, R.id.save_update_txt, "field 'saveUpdate' and method 'clickUpdate'");
        target.saveUpdate = finder.castView(view, R.id.save_update_txt, "field 'saveUpdate'");
        // DebouncingOnClickListener ignores a repeated click that comes before the re-enable it
        // posts has run, so a quick double tap reaches clickUpdate once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            // p0, the clicked view, is not passed on; every bound handler takes no arguments.
            @Override public void doClick(View p0) {
                target.clickUpdate();
            }
        });
        view = finder.findRequiredView(source, R.id.car_img, "field 'carImg' and method 'clickCarImg'");
        target.carImg = finder.castView(view, R.id.car_img, "field 'carImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickCarImg();
            }
        });
        view = finder.findRequiredView(source, R.id.vin_num_txt, "field 'vinNum'");
        target.vinNum = finder.castView(view, R.id.vin_num_txt, "field 'vinNum'");
        view = finder.findRequiredView(source, R.id.car_num_txt, "field 'carNum'");
        target.carNum = finder.castView(view, R.id.car_num_txt, "field 'carNum'");
        view = finder.findRequiredView(source, R.id.bind_time_txt, "field 'bindTime'");
        target.bindTime = finder.castView(view, R.id.bind_time_txt, "field 'bindTime'");
        view = finder.findRequiredView(source, R.id.rent_num_txt, "field 'rentNum'");
        target.rentNum = finder.castView(view, R.id.rent_num_txt, "field 'rentNum'");
        view = finder.findRequiredView(source, R.id.last_rent_tim_txt, "field 'lastRentTime'");
        target.lastRentTime = finder.castView(view, R.id.last_rent_tim_txt, "field 'lastRentTime'");
        // Like saveUpdate and carImg, this view is both stored in a field and wired to a click
        // method.
        view = finder.findRequiredView(source, R.id.control_vehicle, "field 'controlVehicle' and method 'clickControl'");
        target.controlVehicle = finder.castView(view, R.id.control_vehicle, "field 'controlVehicle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickControl();
            }
        });
        // isRent gets no listener here; the activity sets a plain OnClickListener on it in
        // onCreate.
        view = finder.findRequiredView(source, R.id.sb_is_rent, "field 'isRent'");
        target.isRent = finder.castView(view, R.id.sb_is_rent, "field 'isRent'");
        view = finder.findRequiredView(source, R.id.last_share_time, "field 'shareTime'");
        target.shareTime = finder.castView(view, R.id.last_share_time, "field 'shareTime'");
        view = finder.findRequiredView(source, R.id.hezi_sin, "field 'heziSin'");
        target.heziSin = finder.castView(view, R.id.hezi_sin, "field 'heziSin'");
        view = finder.findRequiredView(source, R.id.hezi_layout, "field 'heziLayout'");
        target.heziLayout = finder.castView(view, R.id.hezi_layout, "field 'heziLayout'");
        view = finder.findRequiredView(source, R.id.layout_bind_time, "field 'layoutBindTime'");
        target.layoutBindTime = finder.castView(view, R.id.layout_bind_time, "field 'layoutBindTime'");
        view = finder.findRequiredView(source, R.id.layout_vin_layout, "field 'vinLayout'");
        target.vinLayout = finder.castView(view, R.id.layout_vin_layout, "field 'vinLayout'");
        view = finder.findRequiredView(source, R.id.layout_share_number, "field 'layoutShareNumber'");
        target.layoutShareNumber = finder.castView(view, R.id.layout_share_number, "field 'layoutShareNumber'");
        view = finder.findRequiredView(source, R.id.ble_state, "field 'bleState'");
        target.bleState = finder.castView(view, R.id.ble_state, "field 'bleState'");
        view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scrollview, "field 'scrollView'");
        // The handler keeps its capitalised name OnClickOpenBle, and the binder must call it
        // exactly as declared.
        view = finder.findRequiredView(source, R.id.open_bles, "field 'openBle' and method 'OnClickOpenBle'");
        target.openBle = finder.castView(view, R.id.open_bles, "field 'openBle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClickOpenBle();
            }
        });
        view = finder.findRequiredView(source, R.id.control_layout, "field 'controlLayout'");
        target.controlLayout = finder.castView(view, R.id.control_layout, "field 'controlLayout'");
        view = finder.findRequiredView(source, R.id.all_shouru, "field 'allMoney'");
        target.allMoney = finder.castView(view, R.id.all_shouru, "field 'allMoney'");
        view = finder.findRequiredView(source, R.id.rent_type_layout, "field 'rentTypeLayout' and method 'clickRentType'");
        target.rentTypeLayout = finder.castView(view, R.id.rent_type_layout, "field 'rentTypeLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickRentType();
            }
        });
        view = finder.findRequiredView(source, R.id.rent_type, "field 'rentType'");
        target.rentType = finder.castView(view, R.id.rent_type, "field 'rentType'");
        // nullView is declared as a plain View, so it is stored without castView.
        view = finder.findRequiredView(source, R.id.nullview, "field 'nullView'");
        target.nullView = view;
        view = finder.findRequiredView(source, R.id.rent_states, "field 'rentStates'");
        target.rentStates = finder.castView(view, R.id.rent_states, "field 'rentStates'");
        view = finder.findRequiredView(source, R.id.switch_main_layout, "field 'switchMainLayout' and method 'clickSwitchMain'");
        target.switchMainLayout = finder.castView(view, R.id.switch_main_layout, "field 'switchMainLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickSwitchMain();
            }
        });
        view = finder.findRequiredView(source, R.id.alarm_layout, "field 'alarmLayout' and method 'clickAlarm'");
        target.alarmLayout = finder.castView(view, R.id.alarm_layout, "field 'alarmLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickAlarm();
            }
        });
        // find_ble, control_ble and fence_layout bind only a method, so no field holds them and
        // unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.find_ble, "method 'onClickFindBLe'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClickFindBLe();
            }
        });
        view = finder.findRequiredView(source, R.id.control_ble, "method 'onClickControlVehicle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClickControlVehicle();
            }
        });
        view = finder.findRequiredView(source, R.id.fence_layout, "method 'clickFence'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickFence();
            }
        });
    }

    /**
     * Nulls the 27 fields bound above so the activity stops referencing its views; the listeners
     * set in bind stay on the views and still hold target.
     */
    @Override public void unbind(T target) {
        target.parentLayout = null;
        target.saveUpdate = null;
        target.carImg = null;
        target.vinNum = null;
        target.carNum = null;
        target.bindTime = null;
        target.rentNum = null;
        target.lastRentTime = null;
        target.controlVehicle = null;
        target.isRent = null;
        target.shareTime = null;
        target.heziSin = null;
        target.heziLayout = null;
        target.layoutBindTime = null;
        target.vinLayout = null;
        target.layoutShareNumber = null;
        target.bleState = null;
        target.scrollView = null;
        target.openBle = null;
        target.controlLayout = null;
        target.allMoney = null;
        target.rentTypeLayout = null;
        target.rentType = null;
        target.nullView = null;
        target.rentStates = null;
        target.switchMainLayout = null;
        target.alarmLayout = null;
    }
}
