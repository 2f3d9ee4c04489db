/*
 * Static accessors over SharedPrefs for the wallpaper's Flickr group, mode and split count. Each
 * value is stored under the name of a WallpaperPrefKey constant, and a getter falls back to a
 * default when nothing is stored.
 */
package com.quavofen.mylibwallpaper;

import android.content.Context;

import com.quavofen.mylib.android.SharedPrefs;
import com.quavofen.mylibwallpaper.settings.DlgWallpaperModeUtl;
import com.quavofen.mylibwallpaper.settings.DlgWallpaperModeUtl.Mode;

/** *************************************************************************
* WallpaperPrefs
*
**************************************************************************/
public class WallpaperPrefs {
	
	/**************************************************************************
	* Flickrグループを取得する
	**************************************************************************/
	public static String getFlickrGroup (Context context)	{
		// The default group ID comes from a string resource and applies only until a group has
		// been saved.
		String groupId = context.getResources().getString (StringIds.defaultFlickrGroup);
		return SharedPrefs.getString (context, WallpaperPrefKey.WallpaperFlickrGroup.name(), groupId);
	}
	
	/**************************************************************************
	* モード設定を取得する
	**************************************************************************/
	public static Mode getMode (Context context)	{
		
		// The mode is stored as an enum ordinal with FlickrGroup's ordinal as the default, so
		// reordering the Mode constants would change what saved values mean.
		int val = SharedPrefs.getInt2 (context, WallpaperPrefKey.WallpaperMode.name(), DlgWallpaperModeUtl.Mode.FlickrGroup.ordinal());
		
		return DlgWallpaperModeUtl.Mode.getEnum (val);
	}
	
	/**************************************************************************
	* 分割設定を取得する
	**************************************************************************/
	public static int getSplit (Context context)	{
		// The split is stored as a string with default "3"; a non-numeric stored value makes
		// parseInt throw NumberFormatException.
		String val = SharedPrefs.getString (context, WallpaperPrefKey.WallpaperSplit.name(), "3");
		return Integer.parseInt (val);
	}
	
	/**************************************************************************
	* モード設定をプリファレンスに保存する
	* @param context コンテキスト
	* @param mode 設定値
	**************************************************************************/
	public static void setMode (Context context, Mode mode)	{
		// Saves the ordinal, the same form getMode reads back.
		SharedPrefs.putInt (context, WallpaperPrefKey.WallpaperMode.name(), mode.ordinal());
	}
}
