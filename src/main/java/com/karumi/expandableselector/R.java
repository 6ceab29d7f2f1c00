package com.karumi.expandableselector;

public final class R {
    public static final class attr {
        public static final int animation_duration = 2130772990;
        public static final int collapse_interpolator = 2130772993;
        public static final int container_interpolator = 2130772994;
        public static final int expand_interpolator = 2130772992;
        public static final int expandableItemStyle = 2130771988;
        public static final int hide_background_if_collapsed = 2130772989;
        public static final int hide_first_item_on_collapse = 2130772991;
    }

    public static final class layout {
        public static final int expandable_item_button = 2130968701;
        public static final int expandable_item_image_button = 2130968702;
    }

    public static final class styleable {
        public static final int[] expandable_selector;
        public static final int expandable_selector_animation_duration = 1;
        public static final int expandable_selector_collapse_interpolator = 4;
        public static final int expandable_selector_container_interpolator = 5;
        public static final int expandable_selector_expand_interpolator = 3;
        public static final int expandable_selector_hide_background_if_collapsed = 0;
        public static final int expandable_selector_hide_first_item_on_collapse = 2;

        static {
            int[] attrs = new int[6];
            attrs[0] = R.attr.hide_background_if_collapsed;
            attrs[1] = R.attr.animation_duration;
            attrs[2] = R.attr.hide_first_item_on_collapse;
            attrs[3] = R.attr.expand_interpolator;
            attrs[4] = R.attr.collapse_interpolator;
            attrs[5] = R.attr.container_interpolator;
            expandable_selector = attrs;
        }
    }
}
