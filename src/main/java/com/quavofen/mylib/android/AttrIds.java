package com.quavofen.mylib.android;

public final class AttrIds {
	/**
	 * Hard-coded resource ids; they must match those the build assigns.
	 */
	public static final int attrFirst = 0x7f010023;
	public static final int attrSecond = 0x7f010025;
}
