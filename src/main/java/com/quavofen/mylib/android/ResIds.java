package com.quavofen.mylib.android;

public final class ResIds {
	/**
	 * Theme colour attribute of AppUtils.getThemeColor, read from the generated R.
	 */
	public static final int themeColorAttr = R.attr.colorPrimary;
}
