/*
 * Settings screen for the wallpaper, loaded from an XML resource. onCreate fills in the initial
 * summaries of the mode, animation time and blur preferences from their helper classes, and binds
 * a change listener to the split preference. When a preference asks for its dialog,
 * onDisplayPreferenceDialog creates the matching custom dialog fragment for its type, and any
 * other preference goes to the default handling.
 */
package com.quavofen.mylibwallpaper.settings;

import android.app.Activity;
import android.os.Bundle;

import androidx.preference.Preference;

import com.quavofen.mylib.android.AppUtils;
import com.quavofen.mylibwallpaper.WallpaperPrefKey;
import com.quavofen.mylibwallpaper.XmlIds;

public class WallpaperPreferenceFragment extends AbstractPreferenceFragment {

    private static final String TAGWallpaperModePreference = "WallpaperModePreference";
    private static final String TAGAnimationTimeDialog = "AnimationTimeDialog";
    private static final String TAGFrostedGlassDialog = "FrostedGlassDialog";

    private Activity activity;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        AppUtils.logDebugMessage("start");
        // The activity is captured before super.onCreate; the preferences must be inflated after
        // it, because findPreference needs them loaded.
        this.activity = getActivity();
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(XmlIds.wallpaperPreferences);
        Preference pref;
        pref = findPreference(WallpaperPrefKey.WallpaperMode.name());
        // findPreference returns null when the key is missing, and null fails instanceof, so a
        // missing or differently typed preference keeps its XML summary.
        if (pref instanceof WallpaperModePreference) {
            new DlgWallpaperModeUtl(getActivity(), pref).updateSummary();
        }
        pref = findPreference(WallpaperPrefKey.WallpaperTime.name());
        if (pref instanceof AnimationTimePreference) {
            String summary = new DlgWallpaperSliderUtl(
                    getActivity(), DlgWallpaperSliderUtl.Type.Time).getSummary();
            pref.setSummary(summary);
        }
        pref = findPreference(WallpaperPrefKey.WallpaperBlur.name());
        if (pref instanceof FrostedGlassPreference) {
            String summary = new DlgWallpaperSliderUtl(
                    getActivity(), DlgWallpaperSliderUtl.Type.Blur).getSummary();
            pref.setSummary(summary);
        }
        pref = findPreference(WallpaperPrefKey.WallpaperSplit.name());
        bindPrefChangeListener(pref, true, false);
        AppUtils.logDebugMessage("done.");
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        AppUtils.logCurrentCaller();
    }

    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        if (preference instanceof WallpaperModePreference) {
            WallPaperModeDialog dialog = WallPaperModeDialog.newInstance(preference);
            // The dialog locates its preference through the target fragment together with the
            // "key" argument, so the target must be set before show. Each dialog type gets its own
            // tag in the fragment manager.
            dialog.setTargetFragment(this, 0);
            dialog.show(getFragmentManager(), TAGWallpaperModePreference);
        } else if (preference instanceof AnimationTimePreference) {
            AnimationTimeDialog dialog = AnimationTimeDialog.newInstance(preference);
            dialog.setTargetFragment(this, 0);
            dialog.show(getFragmentManager(), TAGAnimationTimeDialog);
        } else if (preference instanceof FrostedGlassPreference) {
            FrostedGlassDialog dialog = FrostedGlassDialog.newInstance(preference);
            dialog.setTargetFragment(this, 0);
            dialog.show(getFragmentManager(), TAGFrostedGlassDialog);
        } else {
            super.onDisplayPreferenceDialog(preference);
        }
    }
}
