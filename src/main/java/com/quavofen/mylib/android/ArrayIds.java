package com.quavofen.mylib.android;

public final class ArrayIds {
	/**
	 * The language names, one per LocaleUtils.AppLanguage in its order.
	 */
	public static final int settingsMenuLanguage = R.array.settingsMenuLanguage;
}
