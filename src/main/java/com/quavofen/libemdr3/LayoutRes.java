package com.quavofen.libemdr3;

/**
 * Layout ids, read from the generated R.
 */
public final class LayoutRes {
    public static final int validationLayout = R.layout.validation;
    public static final int timeServiceLayout = R.layout.time_service;
    public static final int updateInfoLayout = R.layout.update_info;
    public static final int mainLayout = R.layout.main;
}
