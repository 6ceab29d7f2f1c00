/*
 * Binds the five form views of a WithdrawalsActivity by id and hooks the confirm button to
 * clickSure. A single lookup of the confirm button serves both the withdrawSure field and the
 * click listener. unbind nulls all five fields but leaves the listener attached.
 */
package com.mirelix.manager.ownerperinfo;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirelix.manager.R;

public class WithdrawalsActivity$$ViewBinder<T extends WithdrawalsActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.card_name, "field 'cardName'");
        target.cardName = finder.castView(view, R.id.card_name, "field 'cardName'");
        view = finder.findRequiredView(source, R.id.card_num, "field 'cardNum'");
        target.cardNum = finder.castView(view, R.id.card_num, "field 'cardNum'");
        view = finder.findRequiredView(source, R.id.password, "field 'password'");
        target.password = finder.castView(view, R.id.password, "field 'password'");
        view = finder.findRequiredView(source, R.id.withdraw_value, "field 'withdrawValue'");
        target.withdrawValue = finder.castView(view, R.id.withdraw_value, "field 'withdrawValue'");
        // The description names both uses, so a missing withdraw_sure id reports the field and the
        // method together.
        view = finder.findRequiredView(source, R.id.withdraw_sure, "field 'withdrawSure' and method 'clickSure'");
        target.withdrawSure = finder.castView(view, R.id.withdraw_sure, "field 'withdrawSure'");
        // Debounced, so taps arriving before the first one is handled produce one clickSure call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickSure();
            }
        });
    }

    @Override public void unbind(T target) {
        target.cardName = null;
        target.cardNum = null;
        target.password = null;
        target.withdrawValue = null;
        target.withdrawSure = null;
    }
}
