/*
 * Concrete settings activity. It logs on creation, applies the app's current theme style over each
 * theme resource the system applies, and fills the navigation list from the navigation preferences
 * resource.
 */
package com.quavofen.libemdr3.settings;

import android.content.res.Resources;
import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.quavofen.libemdr3.Common;
import com.quavofen.libemdr3.StringIds;
import com.quavofen.mylib.android.AppUtils;

public class SettingsActivity extends AbstractPreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.logCurrentCaller();
        AppUtils.logDebugMessage(Common.getAppKey());

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onApplyThemeResource(Resources.Theme theme, int resId, boolean first) {
        AppUtils.logCurrentCaller();
        int themeId = com.quavofen.libemdr3.AppUtils.getThemeStyle();
        // true makes the style's values override those already in the theme. The parent method is
        // not called, so resId itself is never applied here.
        theme.applyStyle(themeId, true);
    }

    @Override
    public final void onCreateNavigation(PreferenceFragmentCompat navigation) {
        navigation.addPreferencesFromResource(StringIds.prefsNavigation);
    }
}
