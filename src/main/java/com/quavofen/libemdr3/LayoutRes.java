package com.quavofen.libemdr3;

/**
 * Layout ids, read from the generated R.
 */
public final class LayoutRes {
    public static final int activityDataList = R.layout.activity_data_list;
    public static final int fragmentDataList = R.layout.fragment_data_list;
    public static final int dataListItem = R.layout.data_list_item;
    public static final int undoRow = R.layout.undo_row;
    public static final int activityDataListHelp = R.layout.activity_data_list_help;
    public static final int validationLayout = R.layout.validation;
    public static final int timeServiceLayout = R.layout.time_service;
    public static final int updateInfoLayout = R.layout.update_info;
}
