/*
 * Re-exports R.color.wallpaperSummaryError under the shorter name summaryError.
 */
package com.quavofen.mylibwallpaper;

/**
 * ColorIds
 */
public final class ColorIds	{
	public static final int summaryError = R.color.wallpaperSummaryError;
}
