/*
 * Shows the withdrawal rules screen by inflating activity_withdrawals_rule and setting its toolbar
 * title through ActivityBase.initToolbar.
 */
package com.mirelix.manager.ownerperinfo;

import android.os.Bundle;

import com.mirelix.manager.R;
import com.mirelix.manager.ui.activity.ActivityBase;

public class WithdrawalsRuleActivity extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawals_rule);
        initToolbar("提现规则");
    }
}
