/*
 * Re-exports the wallpaper preferences XML resource id from the generated R.
 */
package com.quavofen.mylibwallpaper;

/**
 * XmlIds
 */
public final class XmlIds	{
	public static final int wallpaperPreferences = R.xml.wallpaper_preferences;
}
