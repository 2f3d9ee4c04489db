/*
 * Holds fixed drawable resource IDs that WallpaperController picks between by dark mode.
 */
package com.quavofen.mylibwallpaper;

/**
 * DrawableIds
 */
public final class DrawableIds	{

	public static final int darkBackground			= 2131231073;
	public static final int lightBackground			= 2131231075;
}
