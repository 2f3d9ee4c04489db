/*
 * Adds a way to make the share menu item visible on API level ICE_CREAM_SANDWICH and above.
 * setShareIntent is left for subclasses such as ShareMenuProvider to replace, because this version
 * throws AbstractMethodError when reached.
 */
package com.quavofen.mylib.android.p;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.Menu;
import android.view.MenuItem;

/******************************************************************************
* ShareMenuSupport
******************************************************************************/
public class ShareMenuSupport extends ShareActionBase {

	public ShareMenuSupport (Activity activity, int menuItemId) {
		super (activity, menuItemId);
	}

	/**************************************************************************
	* 共有メニューを表示する
	* [引数] pMenu：メニュー
	**************************************************************************/
	public void showShareItem (Menu pMenu) {

		//Android 4.0 未満はこのメニューを表示しない
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			return;
		}

		MenuItem item = pMenu.findItem (getMenuItemId());
		// A menu that lacks the item is left unchanged.
		if (item == null) {
			return;
		}

		//共有メニュー表示
		item.setVisible (true);
	}

	protected void setShareIntent(Intent shareIntent) {
		throw new AbstractMethodError();
	}
}
