package com.quavofen.libemdr3;

/**
 * Layout ids, read from the generated R.
 */
public final class LayoutRes {
    public static final int howToActivity = R.layout.how_to_activity;
    public static final int howToSlide = R.layout.how_to_slide;
    public static final int help = R.layout.help;
    public static final int helpAdvanced = R.layout.help_advanced;
    public static final int acknowledgment = R.layout.acknowledgment;
    public static final int test = R.layout.test;
    public static final int controlPanel = R.layout.control_panel;
    public static final int panVolume = R.layout.pan_volume;
    public static final int mainTest = R.layout.main_test;
    public static final int wallpaperDialog = R.layout.wallpaper_dialog;
    public static final int translationHelpLayout = R.layout.translation_help;
    public static final int activityDataList = R.layout.activity_data_list;
    public static final int fragmentDataList = R.layout.fragment_data_list;
    public static final int dataListItem = R.layout.data_list_item;
    public static final int undoRow = R.layout.undo_row;
    public static final int activityDataListHelp = R.layout.activity_data_list_help;
    public static final int validationLayout = R.layout.validation;
    public static final int timeServiceLayout = R.layout.time_service;
    public static final int updateInfoLayout = R.layout.update_info;
    public static final int activityChart = R.layout.activity_chart;
    public static final int activityChartInstruction = R.layout.activity_chart_instruction;
    public static final int chartTooltip = R.layout.chart_tooltip;
    public static final int validationHelpLayout = R.layout.validation_help;
    public static final int mainLayout = R.layout.main;
    public static final int cocosAdjActivity = R.layout.cocos_adj_activity;
    public static final int cocosAdjFragment = R.layout.cocos_adj_fragment;
    public static final int wallpaperPanes = R.layout.wallpaper_panes;
    public static final int instructionPage = R.layout.instruction_page;
}
