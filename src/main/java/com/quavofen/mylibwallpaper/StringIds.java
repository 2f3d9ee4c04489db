/*
 * Re-exports wallpaper string resource ids from the generated R as constants; most drop the
 * wallpaper prefix of the resource name, while the three split constants keep it.
 */
package com.quavofen.mylibwallpaper;

/**
 * StringIds
 */
public final class StringIds	{
	public static final int helpUrl = R.string.wallpaperHelpUrl;
	public static final int defaultFlickrGroup = R.string.wallpaperDefaultFlickrGroup;
	public static final int wallpaperSplit2 = R.string.wallpaperSplit2;
	public static final int wallpaperSplit3 = R.string.wallpaperSplit3;
	public static final int wallpaperSplitOther = R.string.wallpaperSplitOther;
	public static final int blurSummaryFormat = R.string.wallpaperBlurSummaryFormat;
	public static final int timeSummaryMax = R.string.wallpaperTimeSummaryMax;
	public static final int timeSummaryFormat = R.string.wallpaperTimeSummaryFormat;
}
