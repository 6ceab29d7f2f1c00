/*
 * Connects a PersonalInfoActivity to its inflated layout. bind looks up three display views by
 * resource id and stores them in the activity's fields, then gives six row layouts click listeners
 * that forward to the activity's click methods. unbind clears only the three stored fields, and
 * the listeners stay on the views. findRequiredView fails when source lacks an id, so the layout
 * must hold every id used here.
 */
package com.mirelix.manager.ownerperinfo;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirelix.manager.R;

public class PersonalInfoActivity$$ViewBinder<T extends PersonalInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The last argument is the description reported if the view is missing or has the wrong
        // type.
        view = finder.findRequiredView(source, R.id.avatar_img, "field 'avatar'");
        target.avatar = finder.castView(view, R.id.avatar_img, "field 'avatar'");
        view = finder.findRequiredView(source, R.id.nickname_txt, "field 'nickname'");
        target.nickname = finder.castView(view, R.id.nickname_txt, "field 'nickname'");
        // The coupon_num view is stored as routeNum, which the activity fills with the trip count.
        view = finder.findRequiredView(source, R.id.coupon_num, "field 'routeNum'");
        target.routeNum = finder.castView(view, R.id.coupon_num, "field 'routeNum'");
        view = finder.findRequiredView(source, R.id.layout_user_info, "method 'clickUserInfo'");
        // DebouncingOnClickListener ignores further clicks on bound views until the main thread
        // re-enables them, so a quick double tap triggers one handler call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickUserInfo();
            }
        });
        // The layout_coupon row calls clickRoute, which opens the trip list.
        view = finder.findRequiredView(source, R.id.layout_coupon, "method 'clickRoute'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickRoute();
            }
        });
        view = finder.findRequiredView(source, R.id.layout_payway, "method 'clickWallet'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickWallet();
            }
        });
        view = finder.findRequiredView(source, R.id.layout_message, "method 'clickMessage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickMessage();
            }
        });
        view = finder.findRequiredView(source, R.id.layout_award, "method 'clickAward'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickAward();
            }
        });
        view = finder.findRequiredView(source, R.id.layout_set, "method 'clickSet'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickSet();
            }
        });
    }

    @Override public void unbind(T target) {
        target.avatar = null;
        target.nickname = null;
        target.routeNum = null;
    }
}
