package com.quavofen.libemdr3;

/**
 * Colour and dimension ids, read from the generated R.
 */
public final class ColorRes {
    public static final int nextArrow = R.color.nextArrow;
    public static final int indicatorSelected = R.color.indicatorSelected;
    public static final int indicatorUnselected = R.color.indicatorUnselected;
    public static final int statusBar = R.color.statusBar;
    public static final int drawerStatusBar = R.color.drawerStatusBar;
    public static final int drawerBackgroundLight = R.color.drawerBackgroundLight;
    public static final int drawerBackgroundDark = R.color.drawerBackgroundDark;
    public static final int headerTextLight = R.color.headerTextLight;
    public static final int headerTextDark = R.color.headerTextDark;
    public static final int dialogTitle = R.color.dialogTitle;
    public static final int dialogButton = R.color.dialogButton;
    public static final int titleColor = R.color.titleColor;
    public static final int buttonColor = R.color.buttonColor;
    public static final int exitHeader = R.color.exitHeader;
    public static final int exitButton = R.color.exitButton;
    public static final int darkBackgroundColor = R.color.darkBackgroundColor;
    public static final int darkSliderColor = R.color.darkSliderColor;
    public static final int lightBackgroundColor = R.color.lightBackgroundColor;
    public static final int lightSliderColor = R.color.lightSliderColor;
    public static final int dialogTitleColor = R.color.dialogTitleColor;
    public static final int dialogMessageColor = R.color.dialogMessageColor;
}
