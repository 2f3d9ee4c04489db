/*
 * Holds two string resource ids as fixed literals instead of reading them from R.
 */
package com.quavofen.mylib.android;

public final class StringIds {
	public static final int stringFirst = 0x7f060078;
	public static final int stringSecond = 0x7f060144;
}
