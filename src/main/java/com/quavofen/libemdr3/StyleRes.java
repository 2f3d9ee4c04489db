package com.quavofen.libemdr3;

/**
 * Style ids, read from the generated R.
 */
public final class StyleRes {
    public static final int lightBackground = R.style.lightBackground;
    public static final int darkBackground = R.style.darkBackground;
    public static final int lightText = R.style.lightText;
    public static final int darkText = R.style.darkText;
    public static final int lightTheme = R.style.lightTheme;
    public static final int darkTheme = R.style.darkTheme;
    public static final int legacyTheme = R.style.legacyTheme;
}
