package com.quavofen.libemdr3;

/**
 * Style ids, read from the generated R.
 */
public final class StyleRes {
    public static final int lightTheme = R.style.lightTheme;
    public static final int darkTheme = R.style.darkTheme;
    public static final int legacyTheme = R.style.legacyTheme;
}
