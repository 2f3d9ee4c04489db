package com.quavofen.libmaterials;

/**
 * Style ids of the dialogs, read from the generated R.
 */
public final class StyleIds {
    public static final int dialog_theme_dark = R.style.dialog_theme_dark;
    public static final int dialog_theme_light = R.style.dialog_theme_light;
}
