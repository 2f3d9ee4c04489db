/*
 * Holds a layout resource id as a fixed literal instead of reading it from R.
 */
package com.quavofen.mylib.android;

public final class LayoutIds {
	public static final int layoutMain = 0x7f030000;
}
