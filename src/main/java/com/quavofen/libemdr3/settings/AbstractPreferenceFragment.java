/*
 * Base fragment for preference screens that keeps each bound preference's summary in step with its
 * value. bindPrefChangeListener reads the current string value from the default shared
 * preferences, shows it as the summary, then attaches a listener. On each change that listener
 * refreshes the summary and applies a new language when the language key changes. It also sets the
 * ad-shown flag when asked to inform the parent, and restarts the host activity when asked to
 * recreate. Every change is accepted.
 */
package com.quavofen.libemdr3.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.DialogPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.Preference.OnPreferenceChangeListener;
import androidx.preference.PreferenceManager;

import com.quavofen.libemdr3.Common;
import com.quavofen.libemdr3.EmdrIntentKeys;
import com.quavofen.mylib.android.AppUtils;
import com.quavofen.mylib.android.LocaleUtils;

import de.mrapp.android.preference.activity.PreferenceFragment;

public abstract class AbstractPreferenceFragment extends PreferenceFragment implements EmdrIntentKeys {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppUtils.logCurrentCaller();
        super.onCreate(savedInstanceState);
    }

    /**
     * Binds without setting the ad-shown flag and without restarting the activity.
     */
    protected void bindPrefChangeListener(Preference preference) {
        bindPrefChangeListener(preference, false, false);
    }

    protected void bindPrefChangeListener(Preference preference, boolean informParent, boolean recreate) {
        // Lets callers pass findPreference results directly, so a key absent from the loaded
        // resource is simply skipped.
        if (preference == null) {
            return;
        }

        String keyName = preference.getKey();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(preference.getContext());
        // Only string-valued preferences fit here: getString throws ClassCastException if the key
        // holds another type, and an unset key gives the empty string.
        String prefVal = prefs.getString(keyName, "");

        updateSummary(preference, prefVal);

        OnPreferenceChangeListener preferenceChangeListener = createChangeListener(informParent, recreate);
        preference.setOnPreferenceChangeListener(preferenceChangeListener);
    }

    private OnPreferenceChangeListener createChangeListener(boolean informParent, boolean recreate) {
        return new PrefChangeListener(informParent, recreate);
    }

    private class PrefChangeListener implements OnPreferenceChangeListener {

        private boolean informParent;
        private boolean recreate;

        PrefChangeListener(boolean informParent, boolean recreate) {
            this.informParent = informParent;
            this.recreate = recreate;
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object value) {
            String keyName = preference.getKey();
            // value is the new value before it is saved, so it is turned into the string form that
            // the summary and the language lookup expect.
            String prefVal = value.toString();
            AppUtils.logDebugMessage(keyName + " " + prefVal
                    + " informParent=" + informParent
                    + " recreate=" + recreate);

            updateSummary(preference, prefVal);

            // Applies the chosen language to the activity's locale and also records it in Common.
            if (keyName.equals("prefKeyLanguage")) {
                LocaleUtils.AppLanguage lang = LocaleUtils.AppLanguage.fromIndexString(prefVal);
                LocaleUtils.setLanguage(getActivity(), lang);
                Common.setLanguage(lang);
            }
            if (informParent) {
                Common.setAdShown(true);
            }
            // Finishing and relaunching with the activity's own intent rebuilds it from scratch,
            // so settings read at creation take effect.
            if (recreate) {
                // Restart the activity so the change takes effect
                Intent intent = getActivity().getIntent();
                getActivity().finish();
                startActivity(intent);
            }

            // Returning true lets the preference save the new value.
            return true;
        }
    }

    private void updateSummary(Preference preference, String val) {
        String keyName = preference.getKey();
        AppUtils.logDebugMessage(keyName);

        if (preference instanceof ListPreference) {
            ListPreference listPreference = (ListPreference) preference;

            // findIndexOfValue gives -1 when val is not among the entry values, and the summary is
            // then cleared to null.
            int index = listPreference.findIndexOfValue(val);
            AppUtils.logDebugMessage("key=" + keyName + " val=" + val + " keyList=" + listPreference.getKey());
            // Entries and entry values are parallel arrays, so the index of the stored value picks
            // the visible label shown as the summary.
            String summary = (index < 0) ? null : listPreference.getEntries()[index].toString();
            preference.setSummary(summary);
        }
        else if (preference instanceof DialogPreference) {
            AppUtils.logDebugMessage("DlgPref");
            // nothing
        }
        else {
            // Any other preference shows its raw stored string.
            preference.setSummary(val);
        }
    }

}
