/*
 * Runs a Runnable on a view's next animation frame; needs API 16.
 */
package com.mirelix.manager.zoom;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class SDK16 {
    public static void postOnAnimation(View v, Runnable r) {
        v.postOnAnimation(r);
    }
}
