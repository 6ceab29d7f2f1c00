package com.mirelix.manager.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The income text on the share picture.
 */
public class ShareView extends TextView {

    public ShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
