package com.quavofen.libemdr3;

/**
 * Layout ids, read from the generated R.
 */
public final class LayoutRes {
    public static final int howToActivity = R.layout.how_to_activity;
    public static final int howToSlide = R.layout.how_to_slide;
}
