/*
 * General settings fragment. It loads its preferences in onCreate and binds theme, screen lock and
 * language so that each change updates the summary, sets the ad-shown flag and restarts the
 * activity. It hides the time-service switch unless the edition is paid.
 */
package com.quavofen.libemdr3.settings;

import android.os.Bundle;

import androidx.preference.Preference;

import com.quavofen.libemdr3.Common;
import com.quavofen.libemdr3.EmdrIntentKeys;
import com.quavofen.libemdr3.StringIds;
import com.quavofen.mylib.android.AppUtils;

public class GeneralPreferenceFragment extends AbstractPreferenceFragment implements EmdrIntentKeys {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        AppUtils.logCurrentCaller();

        super.onCreate(savedInstanceState);

        // Load Resources
        addPreferencesFromResource(StringIds.prefsGeneral);

        Preference preference;
        preference = findPreference("prefKeyThemeApp");
        bindPrefChangeListener(preference, true, true);

        preference = findPreference("prefKeyScreenLock");
        bindPrefChangeListener(preference, true, true);

        preference = findPreference(PrefKey.TimeServiceEnable.keyName());
        // findPreference returns null when the key is absent from the loaded resource; the bind
        // calls handle null themselves.
        if ((preference != null) && !Common.getEdition().isPaid()) {
            preference.setVisible(false);
        }

        preference = findPreference("prefKeyLanguage");
        bindPrefChangeListener(preference, true, true);
    }
}
