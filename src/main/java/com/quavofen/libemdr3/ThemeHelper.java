/*
 * Chooses theme-dependent values: a gray for each Theme constant, and a knob image from
 * ChartLayout depending on whether AppUtils reports a dark theme.
 */
package com.quavofen.libemdr3;

import android.graphics.Color;

public class ThemeHelper {
    public enum Theme {
        Dark,
        Light;

        /**
         * Returns null for an index outside the declared ordinals rather than throwing.
         */
        public static Theme fromIndex(int index) {
            for (Theme mode : Theme.values()) {
                if (mode.ordinal() == index) {
                    return mode;
                }
            }
            return null;
        }

        public static int count() {
            return Theme.values().length;
        }

        public int color()
        {
            int result = 0;
            switch(this) {
                case Light:
                    result = Color.DKGRAY;
                    break;
                // Any case other than Light falls through to the Dark branch and gets light gray.
                default:
                case Dark:
                    result = Color.LTGRAY;
                    break;
            }
            return result;
        }
    }

    public static int currentKnobImage() {

        int result = ChartLayout.knobLight;
        if (AppUtils.isDarkTheme()) {
            result = ChartLayout.knobDark;
        }

        return result;
    }
}
