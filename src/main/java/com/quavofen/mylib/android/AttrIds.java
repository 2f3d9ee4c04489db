package com.quavofen.mylib.android;

public final class AttrIds {
	/**
	 * Enter and exit animations of AppUtils.restartActivity, read from the generated R.
	 */
	public static final int fadeIn = R.anim.abc_fade_in;
	public static final int fadeOut = R.anim.abc_fade_out;
}
