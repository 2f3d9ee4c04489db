/*
 * Shows a message screen whose text, mail fields, link target and button image all come from the
 * shared MaterialsRepository singleton. onCreate registers a receiver for
 * ACTION_BACKOFFICE_RETRIEVE, sets the Japanese flag from the device locale, fills the message
 * text and asks the repository to prepare content for that language. It also wires three buttons
 * to one click handler. A later broadcast carrying the value 1001 puts the repository's bitmap on
 * the image button, and onDestroy unregisters the receiver.
 */
package com.quavofen.housemsg1;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.quavofen.libmaterials.LayoutIds;
import com.quavofen.libmaterials.MaterialsBroadcast;
import com.quavofen.libmaterials.MaterialsRepository;
import com.quavofen.libmaterials.ViewIds;
import com.quavofen.mylib.android.AppUtils;
import com.quavofen.mylib.android.DrawableUtils;
import com.quavofen.mylib.android.LocaleUtils;

import java.util.ArrayList;

/**
 * The activity to display the message.
 */
public class ProjCodeActivity extends Activity implements MaterialsBroadcast {
	
	/**
	 * Set by initJapanese early in onCreate and read by every message, content and mail lookup;
	 * until then it is false.
	 */
	private boolean japanese = false;
	

	@Override
	public void onDestroy() {
		// Undoes the registration made in onCreate before the base teardown runs.
		if (intentReceiver != null) {
			unregisterReceiver(intentReceiver);
		}
		super.onDestroy();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.projCode);
		
		//=============================================
		// Register broadcast receiver
		//=============================================
		IntentFilter filter = new IntentFilter();
		// The filter admits only this action, so onReceive sees only backoffice retrieve
		// broadcasts.
		filter.addAction(ACTION_BACKOFFICE_RETRIEVE);
		this.registerReceiver(intentReceiver, filter);
		
		//=============================================
		// Init japanese
		//=============================================
		this.initJapanese();

		//=============================================
		// Insert the message data
		//=============================================
		this.loadMessageText();
		
		//=============================================
		// Prepare the content for the current language
		//=============================================
		this.prepareContent();
		//=============================================
		// Set all button navigation routines
		//=============================================
		ArrayList<Integer> buttonIds = new ArrayList<Integer>();
		// The mail button goes to sendMail; both the link button and the image button go to
		// openAppLink, chosen by id in onButtonClick.
		buttonIds.add(ViewIds.mailButton);
		buttonIds.add(ViewIds.appLinkButton);
		buttonIds.add(ViewIds.appImageButton);
		for (int buttonId : buttonIds) {
			// One listener per id, each delegating to the shared handler; a missing view id would
			// make findViewById return null and throw here.
			findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					onButtonClick(v);
				}});
		}
	}



	/**
	 * Prepare the content for the current language.
	 */
	private void prepareContent() {
		// Reads the flag, so it relies on initJapanese having run first in onCreate.
		MaterialsRepository.getInstance().prepare(this.getJapanese());
	}

	/**
	 * Get the japanese flag.
	 * 
	 * @return the japanese flag
	 */
	private boolean getJapanese() {
		return japanese;
	}

	/**
	 * Init japanese.
	 */
	private void initJapanese() {
		// Any locale code other than Ja leaves the flag false.
		if (LocaleUtils.getLocaleCode(this) == LocaleUtils.LanguageCode.Ja) {
			japanese = true;
		}
		else {
			japanese = false;
		}
	}

	/**
	 * Insert the message data
	 */
	private void loadMessageText() {
		// Like prepareContent, this picks the language variant from the flag set by initJapanese.
		String messageText = MaterialsRepository.getInstance().getMessage(this.getJapanese());
		((TextView) this.findViewById(ViewIds.messageText)).setText(messageText);
	}

	/**
	 * Show the retrieved image on the app link button.
	 */
	private void showBitmap() {
		Bitmap bitmap = MaterialsRepository.getInstance().getBitmap();
		// If no bitmap has arrived yet, the button keeps its layout image; a later broadcast
		// triggers another attempt.
		if (bitmap == null) {
			return;
		}
		Drawable drawable = DrawableUtils.toDrawable(this.getResources(), bitmap);
		if (drawable == null) {
			return;
		}
		((ImageButton) this.findViewById(ViewIds.appImageButton)).setImageDrawable(drawable);
	}

	/**
	 * Handle a button click.
	 * 
	 * @param v the clicked view
	 */
	private void onButtonClick(View v) {
		int buttonId = v.getId();
		if (buttonId == ViewIds.mailButton) {
			sendMail();
		}
		else if (buttonId == ViewIds.appLinkButton) {
			openAppLink();
		}
		else if (buttonId == ViewIds.appImageButton) {
			openAppLink();
		}
	}
	

	
	/**
	 * Open the app link.
	 */
	private void openAppLink() {
		// Both the target app and the store come from the repository, so the link button and the
		// image button open the same listing.
		AppUtils.openAppStore(this, MaterialsRepository.getInstance().getTargetApp(), MaterialsRepository.getStore());
	}

	/**
	 * Send a mail with the message.
	 */
	private void sendMail() {
		final String emailTo = MaterialsRepository.getInstance().getMailAddress();
		final String emailSubject = MaterialsRepository.getInstance().getMailSubject(getJapanese());
		final String msgBody = MaterialsRepository.getInstance().getMailBody(getJapanese());
		final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		// The MIME type message/rfc822 narrows the chooser to apps that handle email.
		emailIntent.setType("message/rfc822");
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { emailTo });
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
		emailIntent.putExtra(Intent.EXTRA_TEXT, msgBody);
		try {
			// If no app can take the intent, startActivity throws ActivityNotFoundException, which
			// is caught below and shown as a short toast.
			startActivity(Intent.createChooser(emailIntent, "Send mail..."));
		}
		catch (ActivityNotFoundException ex) {
			Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Backoffice retrieve call back.
	 */
	private void onBackofficeRetrieve(Intent intent) {
		// A missing extra yields -1; that value, like any value other than 1001, is ignored.
		int intentData = intent.getIntExtra("intentKeyBackofficeRetrieve", -1);
		if (intentData == 1001) {
			this.showBitmap();
		}
	}



	//====================================================
	//  Event Handling
	//====================================================
	/** The broadcast receiver. */
	private final BroadcastReceiver intentReceiver = new BroadcastReceiver() {
		// Registered without a handler, so this runs on the main thread and showBitmap can update
		// views directly.
		@Override
		public void onReceive(Context context, Intent intent) {

			//==================================
			// Unpack intent and process
			//==================================
			final String action = intent.getAction();
			if (action.equals(ACTION_BACKOFFICE_RETRIEVE)) {
				onBackofficeRetrieve(intent);
			}
		}
	};

}
