/*
 * Forwards the trip id it was started with to PayMoneyActivity right away in onCreate and then
 * only reacts to that screen's result; its own layout is just a backdrop while payment runs.
 */
package com.mirelix.manager.calltaxi;

import android.content.Intent;
import android.os.Bundle;

import com.mirelix.manager.R;
import com.mirelix.manager.ownerrent.main.MainActivity;
import com.mirelix.manager.ui.activity.ActivityBase;

/**
 * Pays the trip it is started with ("tripId") in PayMoneyActivity; once paid, back to the main screen.
 */
public class CallTaxiActivity extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_taxi);
        initToolbar("叫车");
        Intent intent = new Intent(this, PayMoneyActivity.class);
        intent.putExtra("tripId", getIntent().getStringExtra("tripId"));
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent, or one without toMainUI set to true, leaves this screen open;
        // CLEAR_TOP closes whatever sits above an existing MainActivity.
        if (data != null && data.getBooleanExtra("toMainUI", false)) {
            startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        }
    }
}
