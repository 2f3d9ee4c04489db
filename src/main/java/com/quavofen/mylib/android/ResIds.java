package com.quavofen.mylib.android;

public final class ResIds {
	/**
	 * Hard-coded resource id; it must match the one the build assigns.
	 */
	public static final int resMain = 0x7f0400e3;
}
