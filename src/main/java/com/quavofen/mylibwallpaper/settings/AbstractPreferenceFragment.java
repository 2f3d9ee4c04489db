/*
 * Keeps preference summaries in step with their stored values. bindPrefChangeListener reads a
 * preference's current string value and writes its summary once. It then attaches a
 * PrefChangeListener that rewrites the summary on every change. Depending on the flags given at
 * bind time, the listener also marks the wallpaper settings as changed or recreates the hosting
 * activity.
 */
package com.quavofen.mylibwallpaper.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.DialogPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;

import com.quavofen.mylib.android.AppUtils;
import com.quavofen.mylibwallpaper.StringIds;
import com.quavofen.mylibwallpaper.WallpaperController;
import com.quavofen.mylibwallpaper.WallpaperPrefKey;

public abstract class AbstractPreferenceFragment extends
        de.mrapp.android.preference.activity.PreferenceFragment {

    private Preference.OnPreferenceChangeListener createChangeListener(boolean informParent, boolean recreate) {
        return new PrefChangeListener(informParent, recreate);
    }

    /**
     * Picks the summary by preference type. A ListPreference shows the entry label whose value
     * matches val, or an empty string when none matches. A DialogPreference keeps its summary
     * untouched. Any other preference shows val itself.
     */
    private void updateSummary(Preference pref, final String val) {
        Context context = pref.getContext();
        String key = pref.getKey();

        AppUtils.logDebugMessage(key);

        if (pref instanceof ListPreference) {
            ListPreference list = (ListPreference) pref;
            int index = list.findIndexOfValue(val);
            String keyList = list.getKey();

            String summary = "";
            if (index >= 0) {
                summary = "" + list.getEntries()[index];
            }

            AppUtils.logDebugMessage("key=" + key + " val=" + val
                    + " keyList=" + keyList);

            // The split list is matched on its entry label, not its value. A label of "2" or "3"
            // selects the matching resource string. Any other label, including the empty one for
            // an unmatched value, selects wallpaperSplitOther.
            if (key.equals(WallpaperPrefKey.WallpaperSplit.name())) {
                if (summary.equals("2")) {
                    summary = AppUtils.getStringRes(context,
                            StringIds.wallpaperSplit2);
                } else if (summary.equals("3")) {
                    summary = AppUtils.getStringRes(context,
                            StringIds.wallpaperSplit3);
                } else {
                    summary = AppUtils.getStringRes(context,
                            StringIds.wallpaperSplitOther);
                }
            }
            pref.setSummary(summary);
        } else if (pref instanceof DialogPreference) {
            AppUtils.logDebugMessage("DlgPref");
        } else {
            pref.setSummary(val);
        }
    }

    protected void bindPrefChangeListener(Preference pref) {
        bindPrefChangeListener(pref, false, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppUtils.logCurrentCaller();
        super.onCreate(savedInstanceState);
    }

    /**
     * A null preference is ignored. The stored value is read as a string with "" as the default,
     * so only string-backed preferences fit here: SharedPreferences.getString throws
     * ClassCastException for a value of another type.
     */
    protected void bindPrefChangeListener(Preference pref,
                                          boolean informParent, boolean recreate) {
        if (pref == null) {
            return;
        }
        String key = pref.getKey();
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(pref.getContext());
        String oldVal = prefs.getString(key, "");

        updateSummary(pref, oldVal);
        pref.setOnPreferenceChangeListener(createChangeListener(informParent,
                recreate));
    }

    private class PrefChangeListener implements Preference.OnPreferenceChangeListener {
        private boolean informParent;
        private boolean recreate;

        PrefChangeListener(boolean informParent, boolean recreate) {
            this.informParent = informParent;
            this.recreate = recreate;
        }

        /**
         * Returning true lets the preference library persist the new value. The summary is updated
         * from the incoming value before that write happens.
         */
        @Override
        public boolean onPreferenceChange(Preference preference, Object value) {
            String key = preference.getKey();
            final String val = value.toString();
            AppUtils.logDebugMessage(key + " " + val
                    + " informParent=" + informParent + " recreate="
                    + recreate);

            updateSummary(preference, val);

            if (informParent) {
                WallpaperController.getSettings().setChanged(true);
            }

            if (recreate) {
                getActivity().recreate();
            }

            return true;
        }
    }
}
