// Stand-in for com.heinrichreimersoftware:material-drawer (not served): the drawer's colours.
package com.heinrichreimersoftware.materialdrawer.theme;

import android.content.Context;
import android.graphics.Color;

public class DrawerTheme {
    int backgroundColor = Color.WHITE;
    int textColorPrimary = Color.BLACK;
    int textColorSecondary = Color.DKGRAY;
    int textColorPrimaryInverse = Color.WHITE;
    int textColorSecondaryInverse = Color.LTGRAY;
    int highlightColor = Color.LTGRAY;

    public DrawerTheme(Context context) {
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
