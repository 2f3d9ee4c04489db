/*
 * Shows a help screen whose button opens a URL, read from a string resource, in whichever app
 * handles ACTION_VIEW. The theme follows the dark-mode flag of the wallpaper settings once
 * WallpaperController has been created; before that the requested theme is kept.
 */
package com.quavofen.mylibwallpaper;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.quavofen.mylib.android.AppUtils;

public	class	HelpFlickerGroupId	extends	AppCompatActivity	{

	private void openHelpLink () {
		//Flickrグループヘルプページを開く
		String url = AppUtils.getStringRes (this, StringIds.helpUrl);
		Intent intent = new Intent (Intent.ACTION_VIEW, Uri.parse (url));
		// If no installed app handles the URL, startActivity throws ActivityNotFoundException.
		startActivity (intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)	{

		super.onCreate (savedInstanceState);

		setContentView (LayoutIds.helpLayout);

		View openUrlButton = findViewById (ViewIds.openUrlButton);
		openUrlButton.setOnClickListener (new View.OnClickListener() {

			@Override
			public void onClick (View v)	{
				openHelpLink();
			}
		});

	}

	/**************************************************************************
	* スタイルを変更する
	* [オーバーライド]
	* @param resId リソースID
	**************************************************************************/
	@Override
	public void setTheme (int resId)	{

		AppUtils.logCurrentCaller();

		WallpaperOptions settings = WallpaperController.getSettings();

		// Settings stay null until WallpaperController.createInstance has run, so the theme passed
		// in is used unchanged.
		if (settings == null) {
			super.setTheme (resId);
			return;
		}

		// The theme passed in is discarded here, and the dark or light theme is chosen from the
		// settings.
		resId = settings.isDarkMode() ? ThemeIds.darkTheme : ThemeIds.lightTheme;
		super.setTheme (resId);
	}

}
