/*
 * Fills a single text view with the app name from resources and the build's version name,
 * separated by one space; nothing else on the screen is set here.
 */
package com.mirelix.manager.ownerperinfo;

import android.os.Bundle;
import android.widget.TextView;

import com.mirelix.manager.BuildConfig;
import com.mirelix.manager.R;
import com.mirelix.manager.ui.activity.ActivityBase;

/**
 * Shows the app's name and version.
 */
public class AboutActivity extends ActivityBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initToolbar("关于");
        ((TextView) findViewById(R.id.about_txt)).setText(getString(R.string.app_name) + " " + BuildConfig.VERSION_NAME);
    }
}
