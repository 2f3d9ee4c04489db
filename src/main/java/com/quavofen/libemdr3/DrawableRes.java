package com.quavofen.libemdr3;

/**
 * Drawable ids, read from the generated R.
 */
public final class DrawableRes {
    public static final int spinnerPopupLight = R.drawable.spinner_popup_light;
    public static final int spinnerPopupDark = R.drawable.spinner_popup_dark;
}
