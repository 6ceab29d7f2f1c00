/*
 * ScrollView that forwards every onScrollChanged call to one optional listener, after the normal
 * scroll handling has run.
 */
package com.mirelix.manager.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports each scroll to its OnScrollChanged.
 */
public class MyScrollVIew extends ScrollView {
    /**
     * Holds a single listener; setting a new one replaces the old, and setting null stops the
     * callbacks.
     */
    private OnScrollChanged onScrollChanged;

    public MyScrollVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChanged(OnScrollChanged onScrollChanged) {
        this.onScrollChanged = onScrollChanged;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, scrolling works as usual and nothing is reported.
        if (onScrollChanged != null) {
            onScrollChanged.onScroll(l, t, oldl, oldt);
        }
    }

    public interface OnScrollChanged {
        void onScroll(int l, int t, int oldl, int oldt);
    }
}
