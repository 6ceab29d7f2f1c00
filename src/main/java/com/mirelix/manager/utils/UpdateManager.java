package com.mirelix.manager.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.mirelix.manager.R;
import com.mirelix.manager.support.Constants;

/**
 * Offers a newer version of the app; its package is fetched from Constants.appUrl.
 */
public class UpdateManager {
    private final Context context;

    public UpdateManager(Context context) {
        this.context = context;
    }

    /**
     * Shows the update prompt; cancelable lets the user put the update off.
     */
    public void checkUpdateInfo(String versionName, String versionCode, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.newUpdateAvailable, versionName))
                .setCancelable(cancelable)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.appUrl)));
                    }
                });
        if (cancelable) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }
}
