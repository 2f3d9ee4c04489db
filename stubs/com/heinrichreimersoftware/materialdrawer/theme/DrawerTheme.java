// Stand-in for com.heinrichreimersoftware:material-drawer (not served): the drawer's colours.
package com.heinrichreimersoftware.materialdrawer.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

public class DrawerTheme {
    int backgroundColor = Color.WHITE;
    int textColorPrimary;
    int textColorSecondary;
    int textColorPrimaryInverse = Color.WHITE;
    int textColorSecondaryInverse = Color.LTGRAY;
    int highlightColor;

    /** The item text and the selected row's highlight come from the context's theme, so they read on it. */
    public DrawerTheme(Context context) {
        TypedArray colors = context.obtainStyledAttributes(new int[]{
                android.R.attr.textColorPrimary, android.R.attr.textColorSecondary, android.R.attr.colorControlHighlight});
        textColorPrimary = colors.getColor(0, Color.BLACK);
        textColorSecondary = colors.getColor(1, Color.DKGRAY);
        highlightColor = colors.getColor(2, Color.LTGRAY);
        colors.recycle();
    }

    public DrawerTheme setBackgroundColor(int color) { backgroundColor = color; return this; }
    public DrawerTheme setTextColorPrimary(int color) { textColorPrimary = color; return this; }
    public DrawerTheme setTextColorSecondary(int color) { textColorSecondary = color; return this; }
    public DrawerTheme setTextColorPrimaryInverse(int color) { textColorPrimaryInverse = color; return this; }
    public DrawerTheme setTextColorSecondaryInverse(int color) { textColorSecondaryInverse = color; return this; }
    public DrawerTheme setHighlightColor(int color) { highlightColor = color; return this; }

    public int getBackgroundColor() { return backgroundColor; }
    public int getTextColorPrimary() { return textColorPrimary; }
    public int getTextColorSecondary() { return textColorSecondary; }
    public int getTextColorPrimaryInverse() { return textColorPrimaryInverse; }
    public int getTextColorSecondaryInverse() { return textColorSecondaryInverse; }
    public int getHighlightColor() { return highlightColor; }
}
