/*
 * Binds the trade list view of a WithdrawalsRecordActivity by id and nulls it on unbind; the
 * activity's layout must contain withdrawals_list or binding fails.
 */
package com.mirelix.manager.ownerperinfo;

import android.view.View;

import butterknife.ButterKnife;

import com.mirelix.manager.R;

public class WithdrawalsRecordActivity$$ViewBinder<T extends WithdrawalsRecordActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.withdrawals_list, "field 'withdrawalsList'");
        target.withdrawalsList = finder.castView(view, R.id.withdrawals_list, "field 'withdrawalsList'");
    }

    @Override public void unbind(T target) {
        target.withdrawalsList = null;
    }
}
