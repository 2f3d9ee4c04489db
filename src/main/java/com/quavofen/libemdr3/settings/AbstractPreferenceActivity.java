/*
 * Base activity for the settings screens, built on the preference-activity library. Its onCreate
 * sets the title from a fixed resource before the parent's onCreate runs, then turns on the action
 * bar's up arrow. setTheme is final and does not use the requested id: it applies the dark or
 * light style chosen by the app's theme flag.
 */
package com.quavofen.libemdr3.settings;

import android.os.Bundle;

import com.quavofen.libemdr3.AppUtils;
import com.quavofen.libemdr3.ResourceIds;
import com.quavofen.libemdr3.StyleRes;

import de.mrapp.android.preference.activity.PreferenceActivity;

public abstract class AbstractPreferenceActivity extends PreferenceActivity {

    private int titleId = ResourceIds.settingsTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        com.quavofen.mylib.android.AppUtils.logCurrentCaller();

        AppUtils.setTitleByResource(this, titleId);

        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public final void setTheme(int resourceId) {
        com.quavofen.mylib.android.AppUtils.logCurrentCaller();

        int themeId = (AppUtils.isDarkTheme()) ? StyleRes.darkTheme : StyleRes.lightTheme;
        super.setTheme(themeId);
    }

    @Override
    public final void onStart () {
        super.onStart();
    }
}
