package com.quavofen.mylib.android;

/**
 * Index constants are positions in styleableAttrs, so both must keep one order.
 */
public final class StyleableIds {

	/**
	 * Maximum height of the group.
	 */
	public static final int maxHeightIndex = R.styleable.BoundedLinearLayout_maxHeight;
	/**
	 * Maximum width of the group.
	 */
	public static final int maxWidthIndex = R.styleable.BoundedLinearLayout_maxWidth;
	/**
	 * Array of styleable attributes.
	 */
	public static final int[] styleableAttrs = R.styleable.BoundedLinearLayout;
}
