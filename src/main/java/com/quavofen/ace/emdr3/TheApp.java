/*
 * Application class that feeds the package name, the AppConfig values, fixed flags and a second
 * package name into the Common constructor. On creation it reads the app name and database
 * authority from string resources.
 */
package com.quavofen.ace.emdr3;

import android.content.Context;
import android.content.res.Resources;

import com.quavofen.libemdr3.Common;
import com.quavofen.mylib.android.AppUtils;

/**
 * The base Application.
 */
public class TheApp extends Common implements AppConfig {

	public TheApp() {
		super(
				"com.quavofen.ace.emdr3",
				appVariant,
				store,
				adProvider,
				true,
				false,
				false,
				true,
				false,
				false,
				startupAd,
				unit2Ad,
				unit3Ad,
				interstitialAd,
				"com.quavofen.ace.emdr3s"
		);
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		AppUtils.logCurrentCaller();
		super.attachBaseContext(newBase);
	}

	@Override
	public void onCreate() {
		AppUtils.logCurrentCaller();
		Resources res = getApplicationContext().getResources();
		String theApp = res.getString(R.string.app_name);
		String dbAuthority = res.getString(R.string.dbAuthority);
		// Runs before super.onCreate, so the owner info is already set when the base start-up
		// runs.
		setOwnerInfo(theApp, dbAuthority);
		super.onCreate();
	}
}
