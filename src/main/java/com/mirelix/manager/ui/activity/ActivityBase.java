package com.mirelix.manager.ui.activity;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.mirelix.manager.R;

import pl.tajchert.nammu.Nammu;

/**
 * Base of the app's screens. Their layouts include the title bar layout include_toolbar.
 */
public class ActivityBase extends AppCompatActivity {

    /**
     * Shows the title in the title bar (a null title leaves it as it is) and makes its back
     * button close the screen.
     */
    public void initToolbar(String title) {
        TextView titleView = (TextView) findViewById(R.id.toolbar_title);
        if (titleView != null && title != null) {
            titleView.setText(title);
        }
        View back = findViewById(R.id.btn_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * Hands permission results on to Nammu, which answers the screen's PermissionCallback.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Nammu.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
