/*
 * Holds the build-time settings for this app: store, ad provider, edition, a startup ad unit, two
 * more ad units and an interstitial. They are interface constants so that TheApp, which implements
 * it, can pass them to its superclass constructor by simple name.
 */
package com.quavofen.ace.emdr3;

import time.ads.AdSettings;
import app.ads.AdManager.AdProvider;
import lib.ads.shared.core.AdConfig;

import com.quavofen.libemdr3.Common;

/**
 * The configuration attributes.
 */
public interface AppConfig {

	//=============================================
	// Store
	//=============================================
	static final AdSettings store = AdSettings.GooglePlay;

	//=============================================
	// Ad Provider
	//=============================================
	static final AdProvider adProvider = AdProvider.Admob;
	
	//=============================================
	// Edition
	//=============================================
	static final Common.Edition appVariant = Common.Edition.Std;
	
	//=============================================
	// Startup ad unit
	//=============================================
	static AdConfig createStartupAd() {
		return AdConfig.emdr3Unit01;
	}
	/**
	 * Set once when the interface is initialized, so it holds whatever createStartupAd returns.
	 */
	static final AdConfig startupAd = createStartupAd();
	
	static final AdConfig unit2Ad = AdConfig.emdr3Unit02;
	
	static final AdConfig unit3Ad = AdConfig.emdr3Unit03;
	
	static final AdConfig interstitialAd = AdConfig.emdr3Inter01;
	
}
