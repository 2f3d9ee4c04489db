package com.quavofen.libemdr3;

/**
 * Colour and dimension ids, read from the generated R.
 */
public final class ColorRes {
    public static final int statusBar = R.color.statusBar;
    public static final int drawerStatusBar = R.color.drawerStatusBar;
    public static final int drawerBackgroundLight = R.color.drawerBackgroundLight;
    public static final int drawerBackgroundDark = R.color.drawerBackgroundDark;
    public static final int headerTextLight = R.color.headerTextLight;
    public static final int headerTextDark = R.color.headerTextDark;
    public static final int dialogTitle = R.color.dialogTitle;
    public static final int dialogButton = R.color.dialogButton;
}
