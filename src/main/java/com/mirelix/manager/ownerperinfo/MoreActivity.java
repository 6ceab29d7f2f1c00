/*
 * Sets up the layout and toolbar, then opens ErrorReturnNewActivity or AboutActivity when the
 * matching layout is tapped.
 */
package com.mirelix.manager.ownerperinfo;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirelix.manager.R;
import com.mirelix.manager.ui.activity.ActivityBase;

public class MoreActivity extends ActivityBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        ButterKnife.bind(this);
        initToolbar("更多");
    }

    @OnClick(R.id.error_return_layout)
    void clickErrorReturn() {
        // No extras are passed, so ErrorReturnNewActivity starts with an empty search field and
        // its lists load nothing until a number is entered.
        Intent intent = new Intent(this, ErrorReturnNewActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.about_layout)
    void clickAbout() {
        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
    }
}
