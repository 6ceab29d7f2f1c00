package com.mirelix.manager.ui.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Waiting dialog with a message. type 0 waits for the server and stays until dismissed; type 1
 * waits for Bluetooth and can also be cancelled with Back.
 */
public class LoadingProgressDialog extends ProgressDialog {

    public LoadingProgressDialog(Context context, String message, int type) {
        super(context);
        setMessage(message);
        setCancelable(type == 1);
        setCanceledOnTouchOutside(false);
    }
}
