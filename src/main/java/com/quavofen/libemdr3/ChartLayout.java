package com.quavofen.libemdr3;

/**
 * Drawable ids and theme colours of the charts, drawers and knobs, read from the generated R.
 */
public final class ChartLayout {
    public static final int headerBackgroundDark = R.drawable.history_header_background_dark;
    public static final int headerBackgroundLight = R.drawable.history_header_background_light;
    public static final int headerAvatar = R.drawable.history_header_avatar;
    public static final int coinGif = R.drawable.coin;
    public static final int knobLight = R.drawable.knob_light;
    public static final int knobDark = R.drawable.knob_dark;
    public static final int beforeIconDark = R.drawable.before_dark;
    public static final int beforeIconLight = R.drawable.before_light;
    public static final int afterIconDark = R.drawable.after_dark;
    public static final int afterIconLight = R.drawable.after_light;
    public static final int vocLegendBeforeDark = R.drawable.chart_legend_before_dark;
    public static final int vocLegendAfterDark = R.drawable.chart_legend_after_dark;
    public static final int vocLegendLight = R.drawable.chart_legend_light;
    public static final int sudLegendBeforeDark = R.drawable.chart_legend_before_dark;
    public static final int sudLegendAfterDark = R.drawable.chart_legend_after_dark;
    public static final int sudLegendLight = R.drawable.chart_legend_light;
    public static final int knobTimeLight = R.drawable.knob_time_light;
    public static final int knobTimeDark = R.drawable.knob_time_dark;
    public static final int knobStartLight = R.drawable.knob_start_light;
    public static final int knobStartDark = R.drawable.knob_start_dark;
    public static final int spinnerPopupBackground = R.drawable.spinner_popup_background;
}
