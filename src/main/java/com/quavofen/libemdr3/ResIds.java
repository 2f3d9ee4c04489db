package com.quavofen.libemdr3;

/**
 * The help screen's title string id, read from the generated R.
 */
public final class ResIds {
    public static final int helpTheme = R.string.helpTheme;
}
