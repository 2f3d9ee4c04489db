/*
 * Base for share actions tied to one options-menu item ID. Subclasses supply setShareIntent, and
 * the nested handler passes it the Intent carried by a message whose what is the SetIntent
 * ordinal. createShareIntent builds a plain-text ACTION_SEND intent that callers can hand on to
 * setShareIntent. Subclasses read the stored item ID through getMenuItemId to find that item in a
 * menu.
 */
package com.quavofen.mylib.android.p;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/******************************************************************************
* ShareActionBase
******************************************************************************/
public abstract class ShareActionBase {

	public enum ShareImageSource {
		ScreenShot,
		ImageUrl,
		CreateIntent,
	}

	//共有ボタン
	private int menuItemId;

	public ShareActionBase (Activity activity, int menuItemId) {
		this.menuItemId = menuItemId;

		Handler handler = new ShareHandler (activity);

		setImageName ("image001.png");
	}

	enum ShareMessageType {
		SetIntent;

		/**
		 * Maps a Message.what value to the constant with that ordinal, so 0 gives SetIntent; any
		 * other value throws ArrayIndexOutOfBoundsException.
		 */
		public static ShareMessageType fromIndex(int index) {
			return values()[index];
		}
	}

	class ShareHandler extends Handler {
		ShareHandler (Activity activity) {}

		@Override
		public void handleMessage (Message msg) {
			ShareMessageType type = ShareMessageType.fromIndex (msg.what);
			switch (type) {
				case SetIntent:
					// For this message type the sender must put an Intent in obj; any other object
					// fails the cast with ClassCastException.
					Intent shareIntent = (Intent) msg.obj;
					setShareIntent (shareIntent);
				break;
			}
		}
	}

	/**************************************************************************
	* 共有メニュー項目のIDを取得する
	**************************************************************************/
	protected int getMenuItemId () {
		return menuItemId;
	}

	/**************************************************************************
	* ImageNameを受け取る（現在は何もしない）
	* @param fileName ImageName
	**************************************************************************/
	public void setImageName (String fileName) {
	}

	/**************************************************************************
	* Intentを設定する
	* [抽象メソッド]
	* @param shareIntent ShareIntent
	**************************************************************************/
	protected abstract void setShareIntent (Intent shareIntent);

	/**************************************************************************
	* 共有用のIntentを作成する
	* @param subject Subject
	* @param text Text
	**************************************************************************/
	public Intent createShareIntent (String subject, String text) {
		// The text/plain type with EXTRA_SUBJECT and EXTRA_TEXT lets the receiving app use the
		// subject as a title and the text as the body.
		Intent shareIntent = new Intent (Intent.ACTION_SEND);
		shareIntent.setType ("text/plain");
		shareIntent.putExtra (Intent.EXTRA_SUBJECT, subject);
		shareIntent.putExtra (Intent.EXTRA_TEXT, text);

		return shareIntent;
	}

}
