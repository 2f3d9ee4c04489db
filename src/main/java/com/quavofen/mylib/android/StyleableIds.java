package com.quavofen.mylib.android;

/**
 * Index constants are positions in styleableAttrs, so both must keep one order.
 */
public final class StyleableIds {

	/**
	 * Maximum height of the group.
	 */
	public static final int maxHeightIndex = 0;
	/**
	 * Maximum width of the group.
	 */
	public static final int maxWidthIndex = 1;
	/**
	 * Array of styleable attributes.
	 */
	public static final int[] styleableAttrs = new int[] {
			0x7f04006d,
			0x7f04006e };
}
