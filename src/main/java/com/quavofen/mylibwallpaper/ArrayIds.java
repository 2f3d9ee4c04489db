package com.quavofen.mylibwallpaper;

/**
 * ArrayIds
 */
public final class ArrayIds	{
	/**
	 * The mode names, one per DlgWallpaperModeUtl.Mode in its order.
	 */
	public static final int wallpaperModes = R.array.wallpaperModes;
}
