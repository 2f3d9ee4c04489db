/*
 * Shows the help screen, picking the advanced or plain layout from the control mode. The user can
 * toggle a do-not-show flag kept in SharedPrefs under prefKeyInstructionSkipped, and the close
 * button finishes the activity.
 */
package com.quavofen.libemdr3;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.quavofen.mylib.android.SharedPrefs;

@SuppressWarnings("WeakerAccess")
public class HelpActivity extends Activity {
	private Activity	activity;
	private int			titleId = ResIds.helpTheme;

	private void closeScreen(){
		super.finish();
	}

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		AppUtils.setTitleByResource(this, titleId);
		super.onCreate( savedInstanceState );
		int layoutId = (AppUtils.getControlMode() == EmdrIntentKeys.ThemeStyle.Advance) ?
			LayoutRes.helpAdvanced : LayoutRes.help;
		setContentView(layoutId);

		// activity keeps a reference for the anonymous listener, which writes the preference each
		// time the box changes.
		activity = this;
		boolean doNotShow = SharedPrefs.getBoolean2(this, "prefKeyInstructionSkipped", false);
		CheckBox cb = (CheckBox)findViewById(ViewIds.helpDoNotShow);
		// The checked state is restored before the listener is attached, so loading the saved
		// value does not write it back.
		cb.setChecked(doNotShow);
		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SharedPrefs.putBoolean(activity, "prefKeyInstructionSkipped", isChecked);
			}
		});
		Button fin = (Button)findViewById(ViewIds.helpClose);
		fin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeScreen();
			}
		});
	}
}
