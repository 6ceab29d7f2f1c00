/*
 * Builds an update prompt from three arguments, versionName, updateMessage and url, which must be
 * set on the fragment before it is shown. The positive button hands the url to whatever app
 * handles ACTION_VIEW; the negative button only closes the dialog.
 */
package com.mirelix.manager.version;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.mirelix.manager.R;

/**
 * Shows a new version's message; 更新 opens its url.
 */
public class UpdateDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Final so that the click listener can still read the url after onCreateDialog has
        // returned.
        final Bundle b = getArguments();
        return new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.newUpdateAvailable, b.getString("versionName")))
                .setMessage(b.getString("updateMessage"))
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(b.getString("url"))));
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }
}
