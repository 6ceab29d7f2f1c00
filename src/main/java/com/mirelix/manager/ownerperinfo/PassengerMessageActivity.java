/*
 * Opens the message center screen with its layout and toolbar title; it binds no views and handles
 * no input.
 */
package com.mirelix.manager.ownerperinfo;

import android.os.Bundle;

import com.mirelix.manager.R;
import com.mirelix.manager.ui.activity.ActivityBase;

public class PassengerMessageActivity extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passenger_message);
        initToolbar("消息中心");
    }

}
