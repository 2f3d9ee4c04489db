package com.quavofen.mylib.android;

public final class AttrIds {
	/**
	 * Enter and exit animations of AppUtils.restartActivity, read from the generated R.
	 */
	public static final int attrFirst = R.anim.abc_fade_in;
	public static final int attrSecond = R.anim.abc_fade_out;
}
