/*
 * Re-exports the wallpaper view ids from the generated R as constants. The Java names often differ
 * from the resource names, so trace a layout by the R name: btnHelp is R.id.wallpaperModeHelp and
 * tvTitle is R.id.wallpaperSliderTitle.
 */
package com.quavofen.mylibwallpaper;

/**
 * ViewIds
 */
public final class ViewIds	{
	/**
	 * openUrlButton maps to wallpaperHelpOpenUrl, not to an id of its own name.
	 */
	public static final int openUrlButton = R.id.wallpaperHelpOpenUrl;
	public static final int wallpaperBackground = R.id.wallpaperBackground;
	public static final int wallpaperView1 = R.id.wallpaperView1;
	public static final int wallpaperView2 = R.id.wallpaperView2;
	public static final int wallpaperView3 = R.id.wallpaperView3;
	public static final int prevButton = R.id.wallpaperPrevButton;
	public static final int nextButton = R.id.wallpaperNextButton;
	public static final int wallpaperControls = R.id.wallpaperControls;
	public static final int firstKenBurns = R.id.wallpaperFirstKenBurns;
	public static final int secondKenBurns = R.id.wallpaperSecondKenBurns;
	public static final int rbDefault = R.id.wallpaperModeDefault;
	public static final int rbNotUse = R.id.wallpaperModeNotUse;
	public static final int rbFlickrGroup = R.id.wallpaperModeFlickrGroup;
	public static final int etFlickrGroupId = R.id.wallpaperFlickrGroupId;
	public static final int btnHelp = R.id.wallpaperModeHelp;
	public static final int tvTitle = R.id.wallpaperSliderTitle;
	public static final int slider = R.id.wallpaperSlider;
}
