/*
 * Binds the support library's ShareActionProvider to the menu item whose ID the base class holds,
 * and forwards share intents to it. setupShareProvider must run first, when the options menu
 * exists, because setShareIntent does nothing until a provider has been found. On API levels below
 * ICE_CREAM_SANDWICH both methods return without acting.
 */
package com.quavofen.mylib.android.p;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.ShareActionProvider;
import androidx.core.view.MenuItemCompat;

import com.quavofen.mylib.android.AppUtils;

/******************************************************************************
* ShareMenuProvider
* 共有
******************************************************************************/
public class ShareMenuProvider extends ShareMenuSupport {

	/**
	 * Null until setupShareProvider finds an action provider on the menu item, and stays null if
	 * the item has none; setShareIntent checks it before each use.
	 */
	private ShareActionProvider shareActionProvider;

	public ShareMenuProvider (Activity activity, int menuItemId) {
		super (activity, menuItemId);
	}

	/**************************************************************************
	* @param shareIntent share intent
	**************************************************************************/
	@Override
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void setShareIntent (Intent shareIntent) {

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			return;
		}

		if (shareActionProvider != null) {
			shareActionProvider.setShareIntent (shareIntent);
		}
	}

	/**************************************************************************
	* @param menu オプションメニュー
	**************************************************************************/
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void setupShareProvider (Menu menu) {

		AppUtils.logDebugMessage ("start..");

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			return;
		}

		//共有ボタン設定
		MenuItem shareMenuItem = menu.findItem (getMenuItemId());
		// The item's action provider must be a ShareActionProvider, since any other provider type
		// fails this cast with ClassCastException.
		shareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider (shareMenuItem);

		if (shareActionProvider == null) {
			AppUtils.logDebugMessage ("shareProviderAction==null");
			return;
		}

		//共有履歴のファイル名
		shareActionProvider.setShareHistoryFileName("share_history.xml");
		// The listener returns true for every chosen target and does no other work.
		shareActionProvider.setOnShareTargetSelectedListener (new ShareActionProvider.OnShareTargetSelectedListener() {
			@Override
			public boolean onShareTargetSelected (ShareActionProvider pProvider, Intent pIntent) {
				return true;
			}
		});

		AppUtils.logDebugMessage("done.");
	}

}
