package com.quavofen.libemdr3;

/**
 * Colour and dimension ids, read from the generated R.
 */
public final class ColorRes {
    public static final int nextArrow = R.color.nextArrow;
    public static final int indicatorSelected = R.color.indicatorSelected;
    public static final int indicatorUnselected = R.color.indicatorUnselected;
}
