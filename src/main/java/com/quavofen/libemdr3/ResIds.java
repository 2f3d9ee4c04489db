package com.quavofen.libemdr3;

/**
 * Theme ids, read from the generated R.
 */
public final class ResIds {
    public static final int helpTheme = R.string.helpTheme;
}
