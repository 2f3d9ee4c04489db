/*
 * Base settings activity that shows an up arrow in the action bar once created and sends every
 * theme request to one light theme.
 */
package com.quavofen.mylibwallpaper.settings;

import android.os.Bundle;

import com.quavofen.mylib.android.AppUtils;
import com.quavofen.mylibwallpaper.ThemeIds;

import de.mrapp.android.preference.activity.PreferenceActivity;

public abstract class AbstractPreferenceActivity extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public final void onStart() {

        super.onStart();
    }


    /**
     * Ignores the requested theme id and always passes ThemeIds.lightTheme to the superclass. It
     * is final, so subclasses cannot change this.
     */
    @Override
    public final void setTheme(int theme) {

        AppUtils.logDebugMessage("1");
        super.setTheme(ThemeIds.lightTheme);
    }
}
