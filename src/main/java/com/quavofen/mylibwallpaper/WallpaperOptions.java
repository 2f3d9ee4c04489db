/*
 * Settings interface that the wallpaper code reads through WallpaperController.getSettings; its
 * dark-mode flag picks the background drawable there and the theme in HelpFlickerGroupId.
 */
package com.quavofen.mylibwallpaper;

/******************************************************************************
* WallpaperOptions
******************************************************************************/
public interface WallpaperOptions	{
	
	public boolean isDarkMode ();
	
	//画像をぼかすか
	public boolean isBlurEnabled ();
	
	//ぼかしを設定する
	public void setBlurEnabled (boolean isEnabled);
	
	public boolean isNetworkAvailable ();
	
	public void setChanged (boolean isChanged);
	
	public void refresh (boolean isChanged);
}
