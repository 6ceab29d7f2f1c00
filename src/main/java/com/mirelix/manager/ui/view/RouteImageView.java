package com.mirelix.manager.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Picture of a route, park or charging point.
 */
public class RouteImageView extends ImageView {

    public RouteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
