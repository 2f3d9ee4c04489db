/*
 * Preference keys for wallpaper settings; WallpaperPrefs and the slide timer pass a constant's
 * name() as the stored key.
 */
package com.quavofen.mylibwallpaper;

/******************************************************************************
* WallpaperPrefKey
******************************************************************************/
public enum WallpaperPrefKey	{
	WallpaperMode,
	WallpaperTime,
	WallpaperBlur,
	WallpaperSplit,
	WallpaperFlickrGroup,
	WallpaperSummary,
}
