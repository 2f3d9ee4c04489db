package com.quavofen.libemdr3;

/**
 * Drawable ids and theme colours of the charts, drawers and knobs, read from the generated R.
 */
public final class ChartLayout {
    public static final int headerBackgroundDark = R.drawable.history_header_background_dark;
    public static final int headerBackgroundLight = R.drawable.history_header_background_light;
    public static final int headerAvatar = R.drawable.history_header_avatar;
}
